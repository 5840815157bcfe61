package callbacks;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import app.ui2.FacebookLoginHelper;

/**
 * Graph request callback; kind picks the request it serves.
 */
public final class LambdaCallback implements GraphRequest.GraphJSONObjectCallback {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LambdaCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        switch (kind) {
            case 7:
                // The user's Facebook profile (FacebookLoginHelper.fetchProfile): a missing
                // profile or a request error is a failed login.
                boolean success = object != null && (response == null || response.getError() == null);
                // Stored like every other profile read: the sign-up reads the id and e-mail
                if (success) {
                    storeProfile(object);
                }
                ((FacebookLoginHelper) target).deliverResult((Activity) argument, object, success);
                return;
            case 8:
                // The user's Facebook profile after a token refresh on the find-friends screen:
                // it is stored like every other profile read, then the friends are fetched.
                if (object != null) {
                    storeProfile(object);
                }
                ((app.ui.FindFriendsFragment2) target).loadFacebookFriends(object, object != null);
                return;
            default:
                return;
        }
    }

    private static void storeProfile(JSONObject object) {
        android.content.SharedPreferences.Editor editor = com.soltator.CoreApplication.instance.getWinePreferences().edit();
        editor.putString("facebook_user_name", object.optString("first_name"));
        editor.putString("facebook_user_lastname", object.optString("last_name"));
        editor.putString("facebook_user_id", object.optString("id"));
        editor.putString("facebook_email", object.optString("email"));
        editor.putString("facebook_user_locale", object.optString("locale"));
        editor.putString("facebook_user_picture", object.optString("link"));
        editor.apply();
    }
}
