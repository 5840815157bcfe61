package login;

import com.facebook.AccessToken;

/** Hears how a Facebook login ended. */
public interface FacebookLoginListener {
    void onFacebookLogin(AccessToken accessToken);

    void onFacebookLoginFailed();
}
