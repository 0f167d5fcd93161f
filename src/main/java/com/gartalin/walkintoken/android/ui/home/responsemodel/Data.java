/*
 * Carries the data part of the config response, which Gson reads from JSON and which moves through
 * Parcels: token totals, today's steps, a nested Config and a StartChallenge. writeToParcel and
 * the Parcel constructor walk the five fields in one fixed order, the three doubles, then config,
 * then startChallenge. Each read must line up with its matching write.
 */
package com.gartalin.walkintoken.android.ui.home.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.StartChallenge;

public class Data implements Parcelable {

    @Expose
    @SerializedName("token")
    private double token;
    @Expose
    @SerializedName("today_tokens")
    private double todayToken;
    @Expose
    @SerializedName("config")
    private Config config;
    @Expose
    @SerializedName("today_steps")
    private double todaySteps;
    @Expose
    @SerializedName("start_challenge")
    private StartChallenge startChallenge;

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

    public Data() {
    }

    public double getToken() {
        return token;
    }

    public void setToken(double token) {
        this.token = token;
    }

    public double getTodayToken() {
        return todayToken;
    }

    public void setTodayToken(double todayToken) {
        this.todayToken = todayToken;
    }


    public double getTodaySteps() {
        return todaySteps;
    }

    public void setTodaySteps(double todaySteps) {
        this.todaySteps = todaySteps;
    }

    public StartChallenge getStartChallenge() {
        return startChallenge;
    }

    public void setStartChallenge(StartChallenge startChallenge) {
        this.startChallenge = startChallenge;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Each double was written through writeValue as a boxed Double, so readValue returns a Double
     * that the cast unboxes. Reading in any order other than the write order would put values in
     * the wrong fields or make the casts on config and startChallenge fail.
     */
    protected Data(Parcel in) {
        token = (double) in.readValue(double.class.getClassLoader());
        todayToken = (double) in.readValue(double.class.getClassLoader());
        todaySteps = (double) in.readValue(double.class.getClassLoader());
        config = (Config) in.readValue(Config.class.getClassLoader());
        startChallenge = (StartChallenge) in.readValue(StartChallenge.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxing each double lets writeValue record its type, which readValue needs on the way
        // back.
        dest.writeValue(token);
        dest.writeValue(todayToken);
        dest.writeValue(todaySteps);
        dest.writeValue(config);
        dest.writeValue(startChallenge);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
