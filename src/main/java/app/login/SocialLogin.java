/*
 * Adds Google, Facebook and email sign-in entry points to AuthHelper. The Google and Facebook
 * paths share one sequence: external login through UserSession, user fetch, profile save and
 * navigation, best-effort role load, tracker tagging and a success event. The tracker comes from
 * the Hilt entry point on CoreApplication.instance. loginWithGoogle blocks on the calling thread
 * and loginWithFacebook runs on a new thread. loginWithEmail starts a DispatchRunnable2 thread and
 * also calls SocialConnector.
 */
package app.login;

import api.AppComponent;
import api.Tracker;

import app.dispatch3.DispatchRunnable2;
import app.session.UserSession;
import app.ui2.AccountNavigator;
import app.ui2.SocialConnector;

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
import events.FacebookLoginSucceededEvent;
import events.GoogleLoginFailedEvent;
import events.GoogleLoginSuccessEvent;
import events.LoginSuccessEvent;

import app.auth.AuthManager;

import retrofit2.Response;
import dagger.hilt.EntryPoints;

/**
 * Static sign-in entry points for Google, Facebook and email. Outcomes are reported only as events
 * passed to EventBus.getDefault().g and are never returned.
 */
public final class SocialLogin extends AuthHelper {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Authenticates to the Soltator backend using a Google account.
     *
     * @param googleAccountId The Google Account Id
     * @param googleIdToken   The Google Id Token
     * @param accessToken     Token handed on with the success event.
     */
    public static void loginWithGoogle(final String googleAccountId, final String googleIdToken, final String accessToken) {

        // Resolves the tracker through Hilt before any network work; this needs
        // CoreApplication.instance to be set.
        AppComponent appComponent = EntryPoints.get(CoreApplication.instance, AppComponent.class);
        Tracker session = appComponent.getTracker();

        try {

            List<String> values = UserSession.supportedLocales;
            // No thread is started in this method, so the caller blocks through every network call
            // and must itself run off the main thread.
            Response<OAuth> response = UserSession.loginWithExternalAccount(SocialNetwork.google, googleAccountId, googleIdToken);

            if (!response.isSuccessful()) {
                EventBus.getDefault().post(new GoogleLoginFailedEvent(response));
            } else {

                Response<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).execute();

                if (userResponse.isSuccessful()) {
                    UserBackend user = userResponse.body();

                    UserSession.saveUserProfile(user);
                    AccountNavigator.onUserLoaded(user);

                    // Best effort: an unsuccessful role response is ignored, but an IOException
                    // fails the login.
                    Response response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getCurrentUserId()).execute();

                    if (response2.isSuccessful()) {
                        AuthManager.setUserRoles((List<String>) response2.body());
                    }

                    session.setLoginMethod(Analytics.AuthMethod.GOOGLE);
                    session.trackSignIn(Analytics.AuthMethod.GOOGLE);
                    session.setUserId(user.getId());

                    // The event carries the caller's accessToken argument, not a token from any
                    // backend response.
                    EventBus.getDefault().post(new GoogleLoginSuccessEvent(accessToken));

                    new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);

                } else {
                    EventBus.getDefault().post(new GoogleLoginFailedEvent(userResponse));
                }
            }

        } catch (IOException e) {
            // A network failure at any step posts a failure event with a null response.
            EventBus.getDefault().post(new GoogleLoginFailedEvent(null));
        }
    }

    /**
     * Returns immediately and runs the Google-style sequence on a new anonymous thread. Unlike
     * FacebookLoginThread, it does no token refresh first, its success event carries no token, and
     * it sends no analytics upload.
     */
    public static void loginWithFacebook(final String facebookId, final String facebookToken) {
        AppComponent appComponent = EntryPoints.get(CoreApplication.instance, AppComponent.class);

        final Tracker session = appComponent.getTracker();

        Thread t = new Thread() {
            @Override
            public final void run() {
                // A Thread subclass with no Runnable target has a no-op run(), so this call does
                // nothing.
                super.run();

                try {
                    List<String> values = UserSession.supportedLocales;
                    Response<OAuth> response = UserSession.loginWithExternalAccount(SocialNetwork.facebook, facebookId, facebookToken);

                    if (!response.isSuccessful()) {
                        EventBus.getDefault().post(new FacebookLoginFailedEvent(response));

                    } else {

                        Response<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).execute();

                        if (userResponse.isSuccessful()) {
                            UserBackend user = userResponse.body();

                            UserSession.saveUserProfile(user);
                            AccountNavigator.onUserLoaded(user);

                            // Roles load best effort; only an IOException here turns the login
                            // into a failure.
                            Response response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getCurrentUserId()).execute();

                            if (response2.isSuccessful()) {
                                AuthManager.setUserRoles((List<String>) response2.body());
                            }

                            session.setLoginMethod(Analytics.AuthMethod.FACEBOOK);
                            session.trackSignIn(Analytics.AuthMethod.FACEBOOK);
                            session.setUserId(user.getId());

                            EventBus.getDefault().post(new FacebookLoginSucceededEvent());

                        } else {
                            EventBus.getDefault().post(new FacebookLoginFailedEvent(userResponse));
                        }
                    }
                } catch (IOException e) {
                    EventBus.getDefault().post(new FacebookLoginFailedEvent(null));
                }
            }
        };
        t.start();
    }

    /**
     * Starts a thread running DispatchRunnable2 with 27 and the credentials. Without waiting for
     * it, it then calls SocialConnector.connectToSocialNetwork2 on the calling thread with the
     * same credentials and null. Nothing here orders the two.
     */
    public static void loginWithEmail(String email, String password) {
        Thread t = new Thread(new DispatchRunnable2(27, email, password));

        t.start();

        new SocialConnector();
        SocialConnector.connectToSocialNetwork2(email, password, null);
    }
}
