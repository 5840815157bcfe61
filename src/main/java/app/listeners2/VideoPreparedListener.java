/*
 * Once the media player is prepared, this records the duration, sizes the video container to the
 * video's width and height, and starts playback. It then hides the progress bar, shows the media
 * controller if one exists, and seeks to the saved start position.
 */
package app.listeners2;

import android.media.MediaPlayer;
import android.view.View;

import com.soltator.activities.VideoPlayActivity;

import app.ui2.VideoTextureHelper;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayActivity activity;

    public VideoPreparedListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayActivity videoPlayActivity = this.activity;
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // The duration is stored in milliseconds, as MediaPlayer reports it.
        videoPlayActivity.duration = mediaPlayer.getDuration();
        VideoTextureHelper.fitTextureToVideo(this.activity.videoContainer, videoWidth, videoHeight, false);
        this.activity.videoView.start();
        this.activity.progressBar.setVisibility(View.GONE);
        if (this.activity.mediaController != null) {
            this.activity.mediaController.show();
        }
        // The seek runs after start, so playback begins and then jumps to startPosition; a start
        // position of 0 plays from the beginning.
        this.activity.videoView.seekTo(this.activity.startPosition);
    }
}
