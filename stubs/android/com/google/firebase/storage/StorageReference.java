// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage), which no registry
// serves: a path in the local folder that stands for the bucket.
package com.google.firebase.storage;

import java.io.File;
import java.io.InputStream;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(file, pathString));
    }

    /** Writes the stream's bytes to this path; the result reaches the task's listeners on the main thread. */
    public UploadTask putStream(InputStream stream) {
        return new UploadTask(file, stream);
    }
}
