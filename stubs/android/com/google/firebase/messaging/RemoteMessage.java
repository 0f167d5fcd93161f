// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging), which no registry
// serves in a support-library version: the data payload of a push message, taken from the
// string extras of the delivering intent.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Keeps every string extra; Firebase leaves its reserved keys out of getData.
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
