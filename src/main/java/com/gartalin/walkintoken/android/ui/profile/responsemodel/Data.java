/*
 * Carries the profile graph data between Android components as a Parcelable after Gson has filled
 * it from the reply. The Parcel constructor and writeToParcel must handle the seven fields in the
 * same order, because a Parcel stores no names. A field added to one side has to go at the same
 * place in the other, or every later value is read from the wrong bytes. Each list is rebuilt
 * through the CREATOR of its element type.
 */
package com.gartalin.walkintoken.android.ui.profile.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" object of the profile graph reply: the user, totals, token balance and the steps of today by hour,
 * of the week by day, of this year by month and by year.
 */
public class Data implements Parcelable {

    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("total")
    @Expose
    private Total total;
    @SerializedName("tokens")
    @Expose
    private double tokens;
    @SerializedName("today")
    @Expose
    private List<Today> today;
    @SerializedName("weekly")
    @Expose
    private List<Weekly> weekly;
    @SerializedName("monthly")
    @Expose
    private List<Monthly> monthly;
    @SerializedName("yearly")
    @Expose
    private List<Yearly> yearly;

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    protected Data(Parcel in) {
        // User is a plain Gson model, so it travels as its JSON.
        user = new Gson().fromJson(in.readString(), User.class);
        // writeParcelable stores the class name, and this class loader is what lets readParcelable
        // find Total again.
        total = in.readParcelable(Total.class.getClassLoader());
        tokens = in.readDouble();
        // A list written as null by writeTypedList comes back as null, not as an empty list.
        today = in.createTypedArrayList(Today.CREATOR);
        weekly = in.createTypedArrayList(Weekly.CREATOR);
        monthly = in.createTypedArrayList(Monthly.CREATOR);
        yearly = in.createTypedArrayList(Yearly.CREATOR);
    }

    public Data() {
    }

    public User getUser() {
        return user;
    }

    public Total getTotal() {
        return total;
    }

    public double getTokens() {
        return tokens;
    }

    public List<Today> getToday() {
        return today;
    }

    public List<Weekly> getWeekly() {
        return weekly;
    }

    public List<Monthly> getMonthly() {
        return monthly;
    }

    public List<Yearly> getYearly() {
        return yearly;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes a null user as the text null, and fromJson turns that back into null, so a
        // missing user survives the round trip.
        dest.writeString(new Gson().toJson(user));
        dest.writeParcelable(total, flags);
        dest.writeDouble(tokens);
        dest.writeTypedList(today);
        dest.writeTypedList(weekly);
        dest.writeTypedList(monthly);
        dest.writeTypedList(yearly);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }
}
