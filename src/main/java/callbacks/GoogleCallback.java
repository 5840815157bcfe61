package callbacks;

import org.json.JSONObject;

import app.ui2.GoogleSignInHelper;
import com.soltator.CoreApplication;

/**
 * Implemented by a sign-up screen with Google and Facebook buttons: told when the Google button
 * may be used, the Google token, and the Facebook profile.
 */
public interface GoogleCallback extends GoogleSignInHelper.Callback {
    void enableGoogleButton();

    void onGooglePlusTokenReceived(String token, String authCode);

    // The account Play services returned (GoogleSignInHelper): its id is stored where the token's
    // receiver reads it, then the token is handed on
    @Override
    default void onSignedIn(String idToken, String googleUserId) {
        CoreApplication.instance.getWinePreferences().edit().putString("googleplus_user_id", googleUserId).apply();
        onGooglePlusTokenReceived(idToken, null);
    }

    void handleFacebookProfile(JSONObject profile, boolean success);
}
