/*
 * Picasso callback that calls the scan host's onImageReady on both success and error, so the host
 * is notified whether or not the load worked.
 */
package app.ui;
import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {
    public final ScanProgressFragment.ScanHost listener;
    public ImageLoadCallback(final ScanProgressFragment.ScanHost scanHost) {
        this.listener = scanHost;
    }

    @Override
    public void onError(final Exception ex) {
        this.listener.onImageReady();
    }

    @Override
    public void onSuccess() {
        this.listener.onImageReady();
    }
}
