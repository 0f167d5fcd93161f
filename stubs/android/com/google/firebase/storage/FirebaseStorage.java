// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage), which no registry
// serves. The default bucket is a local folder: system property wokentoken.storage.dir, else
// <files dir>/firebase-storage of the initialised FirebaseApp, else <java.io.tmpdir>/firebase-storage
// (on a device that is the app's cache dir).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        String dir = System.getProperty("wokentoken.storage.dir");
        File root;
        if (dir != null && !dir.isEmpty()) {
            root = new File(dir);
        } else if (FirebaseApp.getInstance() != null) {
            root = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage");
        } else {
            root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
        }
        return new FirebaseStorage(root);
    }

    public StorageReference getReference() {
        return new StorageReference(root);
    }
}
