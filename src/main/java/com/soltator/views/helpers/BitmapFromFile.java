package com.soltator.views.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes image files into bitmaps, optionally subsampled to save memory.
 */
public final class BitmapFromFile {

    private BitmapFromFile() {
    }

    public static Bitmap getBitmapFromFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Decodes the file at the given subsampling: 3 keeps every third pixel in each direction. */
    public static Bitmap getBitmapFromPath(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the file scaled to fit within width x height (e.g. 480 x 640), keeping its aspect
     * ratio; null when the file is not an image.
     */
    public static Bitmap getBitmapFromFileScaled(File file, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        Bitmap decoded = getBitmapFromPath(file.getAbsolutePath(), sampleSize);
        if (decoded == null) {
            return null;
        }
        float scale = Math.min(width / (float) decoded.getWidth(), height / (float) decoded.getHeight());
        if (scale >= 1.0f) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)), Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }
}
