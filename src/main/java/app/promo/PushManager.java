package app.promo;

import com.google.firebase.messaging.FirebaseMessaging;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.SignalType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.session.UserSession;
import app.ui2.PushTokenListener;

/**
 * Per-user push and signal state: the push token's registration, the signal types the backend
 * has active and the signals the user gave on market cards (by card key).
 */
public final class PushManager {
    /** Told on the main thread when the user's state was reset. */
    public interface OnUpdateListener {
        void onUpdate();
    }

    // The signals the market's signals screen sends (inferred from SignalsActivity's callers).
    public static final Set<SignalType.Name> requiredSignals = EnumSet.copyOf(Arrays.asList(
            SignalType.Name.UWP_WINE_POS, SignalType.Name.UWP_WINE_NEG, SignalType.Name.UWP_WINE_TYPE,
            SignalType.Name.UWP_REGIONAL_STYLE_NEG, SignalType.Name.UWP_GRAPE_TYPE_NEG,
            SignalType.Name.UWP_WINE_PRICE));
    public static final List<OnUpdateListener> listeners = new ArrayList<>();
    private static PushManager instance;

    public final Map<String, SignalType.Name> givenSignals = new HashMap<>();
    public List<SignalType> signalTypes;
    // Set when the server has every signal of the shop onboarding active: the onboarding
    // campaign's switch (OnboardingCampaign)
    public boolean allSignalsActive;
    public boolean showSearch;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** At launch for a signed-in user. */
    public void initialize() {
        register();
    }

    /** Sends the stored push token to the signed-in account, asking for one when none is stored. */
    public void register() {
        String token = CoreApplication.instance.getWinePreferences().getString("push_token", null);
        if (token != null) {
            UserSession.registerPushToken(token);
        } else {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener());
        }
    }

    /** On logout or a user change: the user's signals are forgotten and listeners refresh. */
    public void clear() {
        givenSignals.clear();
        signalTypes = null;
        allSignalsActive = false;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnUpdateListener listener : new ArrayList<>(listeners)) {
                    listener.onUpdate();
                }
            }
        });
    }
}
