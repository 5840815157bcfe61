/*
 * Playback error handler that reports the activity's current videoSource to onPlaybackError.
 * Returning true marks the error as handled, so MediaPlayer does not go on to call its completion
 * listener.
 */
package app.listeners2;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPlayErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayActivity activity;

    public VideoPlayErrorListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        activity.onPlaybackError(activity.videoSource);
        return true;
    }
}
