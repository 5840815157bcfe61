package helpers;

import android.content.Context;

import video.VideoProxy;

/** Hands out the app's one video proxy, which serves the club videos. */
public final class TextRecognitionClient {
    private static VideoProxy proxy;

    private TextRecognitionClient() {
    }

    public static synchronized VideoProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoProxy(context.getApplicationContext());
        }
        return proxy;
    }
}
