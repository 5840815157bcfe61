/*
 * Starts a muted, looping video on a texture's surface as soon as that surface exists, and
 * releases both player and surface when the texture is destroyed. The player is kept in the band's
 * player field and the Surface wrapper in this listener. The video's size is known only after the
 * asynchronous prepare, so fitting and start happen in the prepared callback.
 */
package app.market.cards;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import helpers.TextRecognitionClient;

import app.ui2.VideoTextureHelper;

/**
 * Plays the wine club's video on a silent loop behind the band once the texture's surface exists,
 * and releases the band's player when the surface goes. A failure only leaves the band without
 * its video.
 */
public final class IxdaTixTextureListener implements TextureView.SurfaceTextureListener {
    public final IxdaTixBand band;
    public final IxdaTixBand.IxdaTixViewHolder holder;
    private Surface videoSurface;

    public IxdaTixTextureListener(IxdaTixBand band, IxdaTixBand.IxdaTixViewHolder holder) {
        this.band = band;
        this.holder = holder;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            String url = TextRecognitionClient.getProxy(band.activity).getProxyUrl("https://images.wineapp.example/misc/club/signup/vwc_edit4.mp4");
            MediaPlayer player = new MediaPlayer();
            // Stored before any setup step can throw, so a player whose data source fails is still
            // released when the surface goes.
            band.player = player;
            player.setDataSource(band.activity, Uri.parse(url));
            videoSurface = new Surface(surface);
            player.setSurface(videoSurface);
            player.setLooping(true);
            player.setVolume(0f, 0f);
            // Width and height are known only once the player is prepared, so the texture is
            // fitted and playback starts here rather than right after prepareAsync.
            player.setOnPreparedListener(mp -> {
                VideoTextureHelper.fitTextureToVideo(holder.videoView, mp.getVideoWidth(), mp.getVideoHeight(), true);
                mp.start();
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("IxdaTixBand", "Exception", e);
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (band.player != null) {
            band.player.release();
            band.player = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true lets the framework release the SurfaceTexture now, since nothing here
        // renders to it afterwards.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
