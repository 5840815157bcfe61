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

import analytics.Analytics;

import a20.b_2;

import java.io.IOException;
import java.util.List;

import events.FacebookLoginFailedEvent;
import events.GoogleLoginFailedEvent;
import events.GoogleLoginSuccessEvent;
import events.LoginSuccessEvent;

import auth.AuthManager;

import z20.a0_2;

/**
 * Static sign-in entry points for Google, Facebook and email. Outcomes are reported only as events
 * passed to b_2.b().g and are never returned.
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

        // Every request below runs on the calling thread, while loginWithFacebook starts its own
        // thread.
        AppComponent appComponent = com.google.android.play.core.appupdate.d_2.C(CoreApplication.instance, AppComponent.class);
        Tracker session = appComponent.getTracker();

        try {

            List<String> values = UserSession.values;
            a0_2<OAuth> response = UserSession.loginWithExternalAccount(SocialNetwork.google, googleAccountId, googleIdToken);

            // When a() is false, the flow stops with a failure event carrying this response, and
            // the profile is never requested.
            if (!response.a()) {
                b_2.b().g(new GoogleLoginFailedEvent(response));
            } else {

                a0_2<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).b();

                if (userResponse.a()) {
                    UserBackend user = userResponse.b;

                    UserSession.saveUserProfile(user);
                    AccountNavigator.onUserLoaded(user);

                    // Roles are requested only after the profile is saved. If this fails, roles
                    // stay unset and the login still succeeds.
                    a0_2 response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getUserId()).b();

                    if (response2.a()) {
                        AuthManager.setUserRoles((List<String>) response2.b);
                    }

                    session.setLoginMethod(Analytics.LoginMethod.GOOGLE);
                    session.trackLogin(Analytics.LoginMethod.GOOGLE);
                    session.setUserId(user.getId());

                    // accessToken plays no part in signing in and is only passed on with this
                    // event.
                    b_2.b().g(new GoogleLoginSuccessEvent(accessToken));

                    new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);

                } else {
                    b_2.b().g(new GoogleLoginFailedEvent(userResponse));
                }
            }

        } catch (IOException e) {
            // The failure event carries null here, so its handlers must accept a missing response.
            b_2.b().g(new GoogleLoginFailedEvent(null));
        }
    }

    public static void loginWithFacebook(final String facebookId, final String facebookToken) {
        AppComponent appComponent = com.google.android.play.core.appupdate.d_2.C(CoreApplication.instance, AppComponent.class);

        final Tracker session = appComponent.getTracker();

        Thread t = new Thread() {
            @Override
            public final void run() {
                super.run();

                try {
                    List<String> values = UserSession.values;
                    a0_2<OAuth> response = UserSession.loginWithExternalAccount(SocialNetwork.facebook, facebookId, facebookToken);

                    if (!response.a()) {
                        b_2.b().g(new FacebookLoginFailedEvent(response));

                    } else {

                        a0_2<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).b();

                        if (userResponse.a()) {
                            UserBackend user = userResponse.b;

                            UserSession.saveUserProfile(user);
                            AccountNavigator.onUserLoaded(user);

                            a0_2 response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getUserId()).b();

                            if (response2.a()) {
                                AuthManager.setUserRoles((List<String>) response2.b);
                            }

                            session.setLoginMethod(Analytics.LoginMethod.FACEBOOK);
                            session.trackLogin(Analytics.LoginMethod.FACEBOOK);
                            session.setUserId(user.getId());

                            // Unlike the Google path, this sends LoginSuccessEvent without a token
                            // and does not call sendUserAnalytics.
                            b_2.b().g(new LoginSuccessEvent());

                        } else {
                            b_2.b().g(new FacebookLoginFailedEvent(userResponse));
                        }
                    }
                } catch (IOException e) {
                    b_2.b().g(new FacebookLoginFailedEvent(null));
                }
            }
        };
        t.start();
    }

    public static void loginWithEmail(String email, String password) {
        // connectToSocialNetwork2 runs on the calling thread right after this thread starts, with
        // no ordering between the two.
        Thread t = new Thread(new DispatchRunnable2(27, email, password));

        t.start();

        new SocialConnector();
        SocialConnector.connectToSocialNetwork2(email, password, null);
    }
}
