/*
 * Wraps a single JSON string as given, unparsed; the empty constructor leaves it null.
 */
package com.gartalin.walkintoken.android.event;

public class SocketEmitEvent {

    private String json;

    public SocketEmitEvent(String json) {
        this.json = json;
    }

    public SocketEmitEvent() {

    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
