package app.ui;

import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

/**
 * Loads the captured file into the frame image. The host's onImageReady is called on every path,
 * including when the fragment is no longer attached.
 */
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
        // A null context means the fragment is detached, so the load is skipped, but the host is
        // still notified.
        if (owner.getContext() != null) {
            ml.x_2 imageRequest = ml.t_2.d().g(file);
            imageRequest.c = true;
            imageRequest.b.b(480, 640);
            imageRequest.a();
            imageRequest.b.c(PicassoHelper.transformationCornerRadiusFive);
            imageRequest.l();
            imageRequest.i(owner.scanFrameImage, new ml.e_2() {
                @Override
                public void onError(final Exception ex) {
                    final CacheLoadRunnable outer = CacheLoadRunnable.this;
                    // On error the file is decoded directly at the same 480x640 as the request, so
                    // the frame is not left empty.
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
