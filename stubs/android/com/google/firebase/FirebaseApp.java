// Stand-in for com.google.firebase.FirebaseApp (firebase-common), which no registry serves in a
// support-library version. Keeps the application context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    /** The default app, or null while nothing has called initializeApp. */
    public static synchronized FirebaseApp getInstance() {
        // Firebase's own getInstance throws IllegalStateException here instead.
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
