package com.gartalin.walkintoken.android.ui.login_signup.responsemodel;

import android.os.Parcel;

import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;

/**
 * The challenge the user has started, as the server sends it with the user and the configuration;
 * it has the JSON of Challenge.
 */
public class StartChallenge extends Challenge {

    /**
     * Lets a parcel written from a StartChallenge come back as a StartChallenge instead of a plain
     * Challenge.
     */
    public static final Creator<StartChallenge> CREATOR = new Creator<StartChallenge>() {
        @Override
        public StartChallenge createFromParcel(Parcel in) {
            return new StartChallenge(in);
        }

        @Override
        public StartChallenge[] newArray(int size) {
            return new StartChallenge[size];
        }
    };

    public StartChallenge() {
    }

    /**
     * All fields are declared in Challenge, so this just reads them in Challenge's order.
     */
    protected StartChallenge(Parcel in) {
        super(in);
    }
}
