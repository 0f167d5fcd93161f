/*
 * Holds one URL string, package-private, with a getter and setter around it.
 */
package com.gartalin.walkintoken.android.event;

public class PaymentCompleteEvent {

    String finalUrl;

    public PaymentCompleteEvent(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    /**
     * Leaves finalUrl null until setFinalUrl runs.
     */
    public PaymentCompleteEvent() {

    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }
}
