package helpers;

import android.util.Log;

import com.soltator.jsonModels.Banner;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

/** Reads a takeover banner's messages and logs its clicks. */
public final class TakeoverHelper {
    private static final String TAG = "TakeoverHelper";

    private TakeoverHelper() {
    }

    /** The banner's message for the given location, or fallback when it has none. */
    public static TakeoverMessage findMessage(TakeoverBanner banner, MessageLocation location, TakeoverMessage fallback) {
        if (banner != null && banner.messages != null) {
            for (TakeoverMessage message : banner.messages) {
                if (message != null && message.location == location) {
                    return message;
                }
            }
        }
        return fallback;
    }

    public static void logBannerClick(Banner banner) {
        Log.i(TAG, "banner " + (banner != null ? banner.action : null));
    }
}
