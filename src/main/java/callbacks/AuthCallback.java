package callbacks;

import org.json.JSONObject;

/**
 * Implemented by a screen that signs in with Google or Facebook: told the Google result and the
 * Facebook profile.
 */
public interface AuthCallback {
    void onGoogleAuthResult(String idToken, String email);

    void handleFacebookUserInfo(JSONObject object, boolean isContinueToLogin);

    // Called when sign-in ends without an account, so onboarding is not shown again
    void markOnboardingComplete();
}
