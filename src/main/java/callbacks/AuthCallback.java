package callbacks;

import org.json.JSONObject;

import app.ui2.GoogleSignInHelper;

/**
 * Implemented by a screen that signs in with Google or Facebook: told the Google result and the
 * Facebook profile.
 */
public interface AuthCallback extends GoogleSignInHelper.Callback {
    void onGoogleAuthResult(String idToken, String googleUserId);

    // The account Play services returned (GoogleSignInHelper): its id token and account id
    @Override
    default void onSignedIn(String idToken, String googleUserId) {
        onGoogleAuthResult(idToken, googleUserId);
    }

    void handleFacebookUserInfo(JSONObject object, boolean isContinueToLogin);

    // Called when sign-in ends without an account, so onboarding is not shown again
    void markOnboardingComplete();
}
