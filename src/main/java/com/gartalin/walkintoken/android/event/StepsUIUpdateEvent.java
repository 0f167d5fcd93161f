package com.gartalin.walkintoken.android.event;

/**
 * A batch of walking was turned into steps: the batch's steps, calories and distance (km) and
 * today's tokens.
 */
public class StepsUIUpdateEvent {

    /**
     * All values stay 0 until set. Steps, calories and distance cover one batch; userToken covers
     * the whole day.
     */
    private int steps;
    private double calories;
    /**
     * In kilometres.
     */
    private double distance;
    private double userToken;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getUserToken() {
        return userToken;
    }

    public void setUserToken(double userToken) {
        this.userToken = userToken;
    }
}
