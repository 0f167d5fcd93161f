// Stand-in for com.google.firebase.storage.UploadTask (firebase-storage), which no registry serves.
// Copies the stream to the local file and reports success or failure to the listeners on the
// main thread, as the real task does once the upload ends.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TaskSnapshot snapshot;
    private Exception failure;

    /**
     * Copies at once on the calling thread, before any listener is added; Firebase uploads in the
     * background.
     */
    UploadTask(File target, InputStream stream) {
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (OutputStream out = new FileOutputStream(target); InputStream in = stream) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            snapshot = new TaskSnapshot();
        } catch (IOException e) {
            failure = e;
        }
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) {
            mainHandler.post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            mainHandler.post(() -> listener.onFailure(failure));
        }
        return this;
    }

    /** The state of a finished upload; the app reads nothing from it. */
    public class TaskSnapshot {
    }
}
