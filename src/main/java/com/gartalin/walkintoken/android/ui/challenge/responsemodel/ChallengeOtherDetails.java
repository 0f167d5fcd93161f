/*
 * Holds eight numeric values returned alongside a challenge, mapped from JSON by Gson and passed
 * between components as a Parcelable. Unlike Challenge, it parcels every field through writeValue
 * and readValue, which box each primitive and tag it with its type. The Parcel constructor then
 * unboxes the values with casts, in the same field order the writes used.
 */
package com.gartalin.walkintoken.android.ui.challenge.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeOtherDetails implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("challenge_id")
    @Expose
    private int challengeId;
    @SerializedName("complete_step")
    @Expose
    private int completeStep;
    @SerializedName("finish_date_time")
    @Expose
    private long finishDateTime;
    @SerializedName("challenge_status")
    @Expose
    private int challengeStatus;
    @SerializedName("user_rank")
    @Expose
    private int userRank;
    @SerializedName("invitation_status")
    @Expose
    private int invitationStatus;

    public ChallengeOtherDetails() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public int getCompleteStep() {
        return completeStep;
    }

    public void setCompleteStep(int completeStep) {
        this.completeStep = completeStep;
    }

    public long getFinishDateTime() {
        return finishDateTime;
    }

    public void setFinishDateTime(long finishDateTime) {
        this.finishDateTime = finishDateTime;
    }

    public int getChallengeStatus() {
        return challengeStatus;
    }

    public void setChallengeStatus(int challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public int getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(int invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    /**
     * Each readValue returns the boxed Integer or Long that writeValue stored, and the cast
     * unboxes it. The fields are primitives, so writeToParcel never writes null, and these
     * unboxings do not meet null for parcels produced by this class. The class loader arguments
     * differ from field to field, but boxed Integer and Long values are read without one.
     */
    protected ChallengeOtherDetails(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        challengeId = (Integer) in.readValue(Integer.class.getClassLoader());
        completeStep = (Integer) in.readValue(Integer.class.getClassLoader());
        // finishDateTime is autoboxed to Long on write, so it must be cast back to Long here;
        // casting it to Integer would throw ClassCastException.
        finishDateTime = (Long) in.readValue(long.class.getClassLoader());
        challengeStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        userRank = (Integer) in.readValue(Object.class.getClassLoader());
        invitationStatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The order of these writes defines the parcel layout; the constructor must read the same
     * eight values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(challengeId);
        dest.writeValue(completeStep);
        dest.writeValue(finishDateTime);
        dest.writeValue(challengeStatus);
        dest.writeValue(userRank);
        dest.writeValue(invitationStatus);
    }

    /**
     * Android looks up this static field by name when unparcelling, for instance when Challenge
     * calls readParcelable, so it must stay public, static and named CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ChallengeOtherDetails> CREATOR = new Parcelable.Creator<ChallengeOtherDetails>() {
        @Override
        public ChallengeOtherDetails createFromParcel(Parcel in) {
            return new ChallengeOtherDetails(in);
        }

        @Override
        public ChallengeOtherDetails[] newArray(int size) {
            return new ChallengeOtherDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
