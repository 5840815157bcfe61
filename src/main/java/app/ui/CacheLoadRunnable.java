/*
 * Loads a captured image file into the owner fragment's scan frame image through Picasso, resized
 * and centre-cropped to 480 by 640 with rounded corners. If Picasso fails, the same file is
 * decoded directly at that size instead. The host's onImageReady is called once on each of the
 * three paths: success, error, or no context.
 */
package app.ui;

import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Callback;

public final class CacheLoadRunnable implements Runnable {
    public final ScanProgressFragment owner;
    public final File file;
    public final ScanProgressFragment.ScanHost listener;
    public CacheLoadRunnable(final ScanProgressFragment owner, final File file, final ScanProgressFragment.ScanHost listener) {
        this.owner = owner;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no context the fragment is detached, so the load is skipped but the host is still
        // notified.
        if (owner.getContext() != null) {
            RequestCreator imageRequest = Picasso.get().load(file);
            imageRequest.noFade();
            imageRequest.resize(480, 640);
            imageRequest.centerCrop();
            imageRequest.transform(PicassoHelper.transformationCornerRadiusFive);
            imageRequest.onlyScaleDown();
            imageRequest.into(owner.scanFrameImage, new Callback() {
                @Override
                public void onError(final Exception ex) {
                    final CacheLoadRunnable outer = CacheLoadRunnable.this;
                    // The fallback decodes the file at the same 480 by 640 target, without the
                    // corner transformation, before the host is notified.
                    outer.owner.scanFrameImage.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(outer.file, 480, 640));
                    CacheLoadRunnable.this.listener.onImageReady();
                }

                @Override
                public void onSuccess() {
                    CacheLoadRunnable.this.listener.onImageReady();
                }
            });
        } else {
            listener.onImageReady();
        }
    }
}
