package com.draradex.android.sdk.core;

import java.io.File;

/**
 * The SDK's private storage directory for its auth data; the directory is made if missing.
 */
public final class AuthStorage {
    final File directory;
    final boolean encrypted;

    public AuthStorage(String directoryPath, boolean encrypted) {
        this.directory = new File(directoryPath);
        this.encrypted = encrypted;
        // The result of mkdirs is not checked, so a directory that cannot be made does not stop
        // construction.
        this.directory.mkdirs();
    }
}
