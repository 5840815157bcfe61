/*
 * Builds a full-screen TextureView with a centred spinner, but sets up the MediaPlayer only once
 * the view's surface exists. onCreate reads the extras and attaches the prepared and error
 * listeners. onSurfaceTextureAvailable gives the player the surface and the source and prepares it
 * without blocking the main thread. A failure while setting up the player goes to onPlaybackError,
 * and onDestroy releases the player.
 */
package com.soltator.activities;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.listeners2.VideoPlayErrorListener;
import app.listeners2.VideoPreparedListener;
import soltator.web.app.R;

/**
 * Plays the video at the "video_url" extra full screen, from "start_position" (ms); the player
 * draws into videoContainer and VideoPreparedListener starts it.
 */
public class VideoPlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    public TextureView videoContainer;
    public MediaPlayer videoView;
    public ProgressBar progressBar;
    public MediaController mediaController;
    public String videoSource;
    public int duration;
    public int startPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        videoContainer = new TextureView(this);
        progressBar = new ProgressBar(this);
        root.addView(videoContainer);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);

        videoSource = getIntent().getStringExtra("video_url");
        // Without the extra, playback begins at 0 ms.
        startPosition = getIntent().getIntExtra("start_position", 0);
        videoView = new MediaPlayer();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoPlayErrorListener(this));
        // The listener is set after videoView is assigned, so the surface callback always finds a
        // player with both listeners attached.
        videoContainer.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // The player needs an output surface before preparing; a Surface wraps the view's
            // SurfaceTexture so frames are drawn into the TextureView.
            videoView.setSurface(new Surface(surface));
            videoView.setDataSource(videoSource);
            // Returns at once; preparation finishes in the background, and the prepared or error
            // listener reports the outcome.
            videoView.prepareAsync();
        } catch (Exception e) {
            // Any exception from the three calls above closes the screen, so the spinner is not
            // left over an empty view.
            onPlaybackError(videoSource);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** The video can't be played: says so and closes the screen. */
    public void onPlaybackError(String source) {
        // The toast is shown before finish, so the user sees why the screen closed.
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDestroy() {
        // Frees the player's native resources before the base class tears down; videoView must not
        // be used after this.
        videoView.release();
        super.onDestroy();
    }
}
