/*
 * Runs once the preview player is ready: it scales the texture to the video's width, fades the
 * texture view in and starts playback.
 */
package app.ui2;

import android.media.MediaPlayer;
import android.view.TextureView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public VideoPreparedListener(TextureView textureView, MediaPlayer mediaPlayer) {
        this.textureView = textureView;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // With fitWidth set to true the video always fills the view's width, whatever the view's
        // height.
        VideoTextureHelper.fitTextureToVideo(textureView, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), true);
        textureView.animate().alpha(1.0f).start();
        this.mediaPlayer.start();
    }

    public final TextureView textureView;
    public final MediaPlayer mediaPlayer;
}
