package callbacks;

import org.json.JSONObject;

/**
 * Implemented by a sign-up screen with Google and Facebook buttons: told when the Google button
 * may be used, the Google token, and the Facebook profile.
 */
public interface GoogleCallback {
    void enableGoogleButton();

    void onGooglePlusTokenReceived(String token, String authCode);

    void handleFacebookProfile(JSONObject profile, boolean success);
}
