/*
 * Maps one challenge from JSON with Gson, binding each field to its key through @SerializedName,
 * and lets the same object pass between Android components as a Parcelable. The CREATOR rebuilds
 * an instance from a Parcel through the protected constructor, which reads values back in exactly
 * the order writeToParcel wrote them. The nested ChallengeOtherDetails is parcelled as its own
 * Parcelable, so both classes must stay in step for a round trip to succeed.
 */
package com.gartalin.walkintoken.android.ui.challenge.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Challenge implements Parcelable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("admin_id")
    @Expose
    private int adminId;
    @SerializedName("challenge_type_id")
    @Expose
    private int challengeTypeId;
    @SerializedName("name")
    @Expose
    private String challengeName;
    @SerializedName("start_date_time")
    @Expose
    private long startDateTime;
    @SerializedName("end_date_time")
    @Expose
    private long endDateTime;
    @SerializedName("distance_steps")
    @Expose
    private long distanceSteps;
    @SerializedName("challenge_fee")
    @Expose
    private int challengeFee;
    @SerializedName("challenge_gift")
    @Expose
    private String challengeGift;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("rules")
    @Expose
    private String rules;

    /**
     * The explicit 0.00 is the same value a double field gets by default, so a response without a
     * tokens key reads as zero tokens.
     */
    @SerializedName("tokens")
    @Expose
    private double tokens = 0.00;

    @SerializedName("is_complete")
    @Expose
    private int isComplete;

    /**
     * Nested JSON object mapped to its own model; it is null when the response omits the key, and
     * writeParcelable and readParcelable carry that null through a parcel round trip.
     */
    @SerializedName("challenge_other_details")
    @Expose
    private ChallengeOtherDetails challengeOtherDetails;

    /**
     * Android uses this to rebuild Challenge objects from a Parcel; newArray only allocates an
     * empty array of the requested size for the framework to fill.
     */
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    /**
     * Gson uses a no-argument constructor when one exists, so field initializers such as the
     * tokens default run before the JSON values are applied.
     */
    public Challenge() {

    }

    /**
     * Reads fields with the same types and in the same order as writeToParcel; for example, the
     * three readLong calls take startDateTime, endDateTime and distanceSteps in that order, so
     * swapping any two writes would silently put one value into another field.
     */
    protected Challenge(Parcel in) {
        id = in.readInt();
        uuid = in.readString();
        adminId = in.readInt();
        challengeTypeId = in.readInt();
        challengeName = in.readString();
        startDateTime = in.readLong();
        endDateTime = in.readLong();
        distanceSteps = in.readLong();
        challengeFee = in.readInt();
        challengeGift = in.readString();
        description = in.readString();
        rules = in.readString();
        tokens = in.readDouble();
        isComplete = in.readInt();
        // Passing the nested class's loader lets the Parcel find ChallengeOtherDetails.CREATOR; a
        // null written by writeParcelable comes back as null.
        challengeOtherDetails = in.readParcelable(ChallengeOtherDetails.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getChallengeTypeId() {
        return challengeTypeId;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public void setChallengeTypeId(int challengeTypeId) {
        this.challengeTypeId = challengeTypeId;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public long getDistanceSteps() {
        return distanceSteps;
    }

    public void setDistanceSteps(long distanceSteps) {
        this.distanceSteps = distanceSteps;
    }

    public int getChallengeFee() {
        return challengeFee;
    }

    public void setChallengeFee(int challengeFee) {
        this.challengeFee = challengeFee;
    }

    public String getChallengeGift() {
        return challengeGift;
    }

    public void setChallengeGift(String challengeGift) {
        this.challengeGift = challengeGift;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public double getTokens() {
        return tokens;
    }

    public void setTokens(double tokens) {
        this.tokens = tokens;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public ChallengeOtherDetails getChallengeOtherDetails() {
        return challengeOtherDetails;
    }

    public void setChallengeOtherDetails(ChallengeOtherDetails challengeOtherDetails) {
        this.challengeOtherDetails = challengeOtherDetails;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes primitives and strings first and the nested object last, which fixes the layout the
     * Parcel constructor expects; a new field has to be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uuid);
        dest.writeInt(adminId);
        dest.writeInt(challengeTypeId);
        dest.writeString(challengeName);
        dest.writeLong(startDateTime);
        dest.writeLong(endDateTime);
        dest.writeLong(distanceSteps);
        dest.writeInt(challengeFee);
        dest.writeString(challengeGift);
        dest.writeString(description);
        dest.writeString(rules);
        dest.writeDouble(tokens);
        dest.writeInt(isComplete);
        dest.writeParcelable(challengeOtherDetails, flags);
    }
}
