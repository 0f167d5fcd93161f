// Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector), which no registry serves in
// a support-library version. Opens the system picker instead of the library's own gallery and
// turns the picked file into a local copy (re-encoded as JPEG when compression is asked for).
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static Context appContext;
    static boolean compress;
    static int compressQuality = 90;

    final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
        appContext = fragment.requireContext().getApplicationContext();
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The picked file of a result Intent as a local copy; empty when nothing was picked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || data.getData() == null || appContext == null) return result;
        Uri uri = data.getData();
        File file = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return result;
            Bitmap bitmap = compress ? BitmapFactory.decodeStream(in) : null;
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, out);
            } else {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return result;
        }
        result.add(new LocalMedia(file.getAbsolutePath()));
        return result;
    }
}
