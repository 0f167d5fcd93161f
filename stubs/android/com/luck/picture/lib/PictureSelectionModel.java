// Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector), which no registry
// serves in a support-library version. The system picker has no columns, camera item, zoom,
// crop, rotation or preview, so those options are taken and ignored; it picks one file.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;

public final class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
        PictureSelector.compress = false;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        PictureSelector.compress = compress;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        PictureSelector.compressQuality = quality;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotate) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    /** Opens the system picker; the result comes back to the fragment's onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        selector.fragment.startActivityForResult(intent, requestCode);
    }
}
