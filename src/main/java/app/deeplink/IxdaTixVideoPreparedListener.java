/*
 * Starts playback once the MediaPlayer is prepared. It fits the activity's TextureView to the
 * video size, scales the view uniformly by the larger ratio between its height and the video
 * height, fades it in, and then starts the outer activity's player.
 */
package app.deeplink;

import android.media.MediaPlayer;
import android.view.TextureView;

import com.soltator.marketsection.activities.IxdaTixMainActivity;

import app.ui2.VideoTextureHelper;

public final class IxdaTixVideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final IxdaTixMainActivity.VideoSurfaceListener listener;

    public IxdaTixVideoPreparedListener(IxdaTixMainActivity.VideoSurfaceListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer)
    {
        float scale;
        IxdaTixMainActivity.VideoSurfaceListener surfaceListener = this.listener;
        // The video size is only known at this point, after preparation.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        VideoTextureHelper.fitTextureToVideo((TextureView) surfaceListener.outer.binding.videoView, videoWidth, videoHeight, true);
        // The view height is read after fitTextureToVideo, and scale is never below 1. With a view
        // height of 1920 and a video height of 1080, scale is 1920/1080 ≈ 1.78. With a view height
        // of 720 and a video height of 1080, scale is 1080/720 = 1.5.
        if (((TextureView) surfaceListener.outer.binding.videoView).getHeight() > videoHeight) {
            scale = (((TextureView) surfaceListener.outer.binding.videoView).getHeight() * 1.0f) / videoHeight;
        } else {
            scale = (videoHeight * 1.0f) / ((TextureView) surfaceListener.outer.binding.videoView).getHeight();
        }
        ((TextureView) surfaceListener.outer.binding.videoView).setScaleX(scale);
        ((TextureView) surfaceListener.outer.binding.videoView).setScaleY(scale);
        ((TextureView) surfaceListener.outer.binding.videoView).animate().setDuration(1000L).alpha(1.0f).start();
        // Playback starts while the one-second fade to full opacity is running.
        surfaceListener.outer.mediaPlayer.start();
    }
}
