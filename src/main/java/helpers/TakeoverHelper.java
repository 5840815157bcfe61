package helpers;

import android.util.Log;

import com.soltator.jsonModels.Banner;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import app.session.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reads a takeover banner's messages and logs its clicks to the server. */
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

    // Sends the banner's action and what the take-over collected (an e-mail, an answer) to the server
    public static void logBannerClick(Banner banner) {
        Log.i(TAG, "banner " + (banner != null ? banner.action : null));
        if (banner != null) {
            UserSession.getRestInterface().logBanner(banner).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Log.w(TAG, "banner log failed", t);
                }
            });
        }
    }
}
