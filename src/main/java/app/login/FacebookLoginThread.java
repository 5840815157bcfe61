/*
 * A thread that signs in with a Facebook id and token after first renewing the stored OAuth token.
 * run() refreshes with UserSession's current refresh token and keeps only the new access token. It
 * then logs in through UserSession's external-account call, fetches and saves the user, loads
 * roles best-effort, and tags the tracker with the Facebook method. Finally it posts
 * LoginSuccessEvent with that access token. Each unsuccessful step or IOException posts
 * FacebookLoginFailedEvent and returns early.
 */
package app.login;

import api.Tracker;

import app.session.UserSession;
import app.ui2.AccountNavigator;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.startup.AnalysisInitializer;

import app.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import events.FacebookLoginFailedEvent;
import events.LoginSuccessEvent;

import app.auth.AuthManager;

import retrofit2.Response;

public final class FacebookLoginThread extends Thread {

    public final String facebookId;
    public final String facebookToken;
    public final Tracker session;

    public FacebookLoginThread(String facebookId, String facebookToken, Tracker session) {
        this.facebookId = facebookId;
        this.facebookToken = facebookToken;
        this.session = session;
    }

    @Override
    public final void run() {
        // Thread.run() with no Runnable target does nothing, so this call has no effect on the
        // sequence.
        super.run();

        try {

            // Needs UserSession.oauth to be non-null when the thread starts; a refused refresh
            // stops everything before the Facebook login.
            Response<OAuth> refreshTokenResponse = UserSession.refreshToken(UserSession.oauth.getRefreshToken());

            if (!refreshTokenResponse.isSuccessful()) {
                EventBus.getDefault().post(new FacebookLoginFailedEvent(refreshTokenResponse));
                return;
            }

            // Only the refreshed access token is kept, and the success event later hands it on.
            final String accessToken = refreshTokenResponse.body().getAccessToken();

            // The result of the external login decides whether the user request below is made
            Response<OAuth> response = UserSession.loginWithExternalAccount(SocialNetwork.facebook, facebookId, facebookToken);

            if (!response.isSuccessful()) {
                EventBus.getDefault().post(new FacebookLoginFailedEvent(response));
                return;
            }

            Response<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).execute();

            if (userResponse.isSuccessful()) {
                UserBackend user = userResponse.body();

                UserSession.saveUserProfile(user);
                AccountNavigator.onUserLoaded(user);

                // Best effort: an unsuccessful role response is ignored, while an IOException
                // fails the login through the outer catch.
                Response response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getCurrentUserId()).execute();

                if (response2.isSuccessful()) {
                    AuthManager.setUserRoles((List<String>) response2.body());
                }

                session.setLoginMethod(Analytics.AuthMethod.FACEBOOK);
                session.trackSignIn(Analytics.AuthMethod.FACEBOOK);
                session.setUserId(user.getId());

                // Success is posted before the analytics upload, so a later upload error does not
                // undo it.
                EventBus.getDefault().post(new LoginSuccessEvent(accessToken));

                new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);

            } else {
                EventBus.getDefault().post(new FacebookLoginFailedEvent(userResponse));
            }

        } catch (IOException e) {
            // Subscribers must handle a null response for network failures.
            EventBus.getDefault().post(new FacebookLoginFailedEvent(null));
        }
    }
}
