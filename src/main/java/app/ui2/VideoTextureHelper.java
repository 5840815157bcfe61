/*
 * Shows a looping video preview inside a TextureView. playVideoPreview looks up the cached file
 * path for the URL, shows a thumbnail taken from that file and, once the texture's surface exists,
 * points the player at the file, sets it to loop and prepares it asynchronously.
 * VideoPreparedListener then calls fitTextureToVideo and starts playback. fitTextureToVideo sizes
 * and centers the video through the view's transform matrix.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import app.util.TextRecognitionClient;

public final class VideoTextureHelper {
    /**
     * videoWidth must be non-zero: a zero width makes videoRatio infinite, or NaN when the height
     * is zero as well.
     */
    public static void fitTextureToVideo(TextureView textureView, int videoWidth, int videoHeight, boolean fitWidth) {
        int width = textureView.getWidth();
        int height = textureView.getHeight();
        double videoRatio = (double) videoHeight / videoWidth;
        int newHeight, newWidth;
        // Scale to the view's width unless that would overflow its height, then center.
        if (fitWidth || height > (int) (width * videoRatio)) {
            // For example, a 1080x1920 view and a 1920x1080 video give a ratio of 0.5625,
            // newHeight 607 and newWidth 1080, so dx is 0 and dy is 656.
            newHeight = (int) (width * videoRatio);
            newWidth = width;
        } else {
            newHeight = height;
            newWidth = (int) (height / videoRatio);
        }
        // The offsets are half of the space left over; they are negative when fitWidth makes the
        // video taller than the view, which crops it at the top and bottom.
        int dx = (width - newWidth) / 2;
        int dy = (height - newHeight) / 2;

        Matrix matrix = new Matrix();
        textureView.getTransform(matrix);
        // setScale replaces the matrix that getTransform copied in, so earlier transforms do not
        // add up; the scale is relative to the view size because the texture fills the whole view
        // by default.
        matrix.setScale((float) newWidth / width, (float) newHeight / height);
        matrix.postTranslate(dx,dy);
        textureView.setTransform(matrix);
    }

    public static void playVideoPreview(final MediaPlayer player, Context context, String videoUrl, final TextureView textureView, ImageView thumbnailView) {
        try {
            final String videoPath = TextRecognitionClient.getInstance(context).getCachedPath(videoUrl);
            // A null thumbnail, for example from an unreadable file, leaves the image view as it
            // was.
            Bitmap bmFrame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);

            if (bmFrame != null) {
                thumbnailView.setImageBitmap(bmFrame);
            }

            textureView.setVisibility(View.VISIBLE);

            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface surface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    // Any exception during setup is caught and ignored, which leaves the preview
                    // without playback.
                    try {
                        // reset returns the player to the idle state so a new data source can be
                        // set even after earlier playback.
                        player.reset();
                        player.setDataSource(videoPath);
                        surface = new Surface(surfaceTexture);
                        player.setSurface(surface);
                        player.setLooping(true);
                        player.prepareAsync();
                        player.setOnPreparedListener(new VideoPreparedListener(textureView, player));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    // The Surface created above is released here; returning true tells the
                    // TextureView to release the SurfaceTexture itself.
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            });
        } catch (Exception e) {
        }
    }
}
