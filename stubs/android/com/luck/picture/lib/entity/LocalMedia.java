// Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector), which no registry serves
// in a support-library version: one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Path of the local (compressed) copy of the picked file. */
    public String getCompressPath() {
        return compressPath;
    }
}
