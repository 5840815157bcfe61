package video;

import android.content.Context;

// Hands the media player the address to play a remote video from. There is no local cache, so
// the video plays straight from its own address.
public final class VideoProxy {
    public final Context context;

    public VideoProxy(Context context) {
        this.context = context;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
