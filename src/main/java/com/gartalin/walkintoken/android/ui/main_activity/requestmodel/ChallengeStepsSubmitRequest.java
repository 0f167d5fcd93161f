/*
 * Plain holder of the five text values sent when submitting steps for a challenge: challenge id,
 * date and time, calaries, steps and distance. Every value is a String, so callers format numbers
 * before setting them.
 */
package com.gartalin.walkintoken.android.ui.main_activity.requestmodel;

public class ChallengeStepsSubmitRequest {

    private String challenge_id;

    /**
     * Argument order matters: all five parameters are Strings, so swapped arguments still compile.
     */
    public ChallengeStepsSubmitRequest(String challenge_id, String date_time,
                                       String calaries, String steps,
                                       String distance) {
        this.challenge_id = challenge_id;
        this.date_time = date_time;
        this.calaries = calaries;
        this.steps = steps;
        this.distance = distance;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public ChallengeStepsSubmitRequest() {
    }

    private String date_time;

    private String calaries;

    private String steps;

    private String distance;

    public String getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(String challenge_id) {
        this.challenge_id = challenge_id;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    /**
     * Reads the calaries field, even though the accessor name is spelled differently.
     */
    public String getCalories() {
        return calaries;
    }

    public void setCalories(String calaries) {
        this.calaries = calaries;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

}
