package app.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import api.GsonProvider;
import api.Tracker;

import app.deeplink.MultiTaskRunnable;
import app.session.UserSession;
import app.ui2.AccountNavigator;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.startup.AnalysisInitializer;

import analytics.Analytics;

import a20.b_2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import events.EmailLoginFailedEvent;
import events.EmailLoginSuccessEvent;
import events.EmailUnverifiedEvent;

import soltator.web.app.R;

import auth.AuthManager;

import z20.a0_2;

/**
 * Shared email login helpers and error-message mapping, extended by SocialLogin.
 */
public class AuthHelper {

    /**
     * Log entries from this class appear under SocialLogin's name.
     */
    public static final String TAG = SocialLogin.class.getSimpleName();

    /**
     * Returns null when the request throws IOException, so callers must handle null as well as an
     * unsuccessful response.
     */
    public static a0_2<OAuth> requestOAuthToken(String email, String password) {
        a0_2<OAuth> response;
        try {
            SoltatorGoRestInterface restInterface = UserSession.getInstance().getRestInterface();
            Gson gson = GsonProvider.gson;
            response = restInterface.requestOAuthTokenLogin("password", email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").b();
        } catch (IOException e) {
            return null;
        }
        return response;
    }


    public static void syncInBackground(Context applicationContext) {
        MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(applicationContext, 2);

        Thread t = new Thread(multiTaskRunnable);
        t.start();
    }

    /**
     * Maps a server error to a string resource. A missing error code gives oops_error,
     * "invalid_credentials" and "non_existing_user" each get their own message, and any other code
     * gives the generic email-or-password message.
     */
    public static int errorMessageFor(ErrorResponse errorResponse) {

        int errorMessage = R.string.oops_error;

        if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {

            if ("invalid_credentials".equals(errorResponse.getError().getCode())) {
                errorMessage = R.string.the_password_is_not_correct;

            } else if ("non_existing_user".equals(errorResponse.getError().getCode())) {
                errorMessage = R.string.email_does_not_exist;

            } else {
                errorMessage = R.string.email_or_password_was_incorrect;
            }
        }

        return errorMessage;
    }

    public static void loginAsync(String email, String password, boolean sendValidateEmailEvent, Tracker tracker) {
        // Each call makes a new single-thread executor, so performLogin runs off the caller's
        // thread.
        final ExecutorService executorService = Executors.newSingleThreadExecutor();

        Runnable r = () -> performLogin(email, password, sendValidateEmailEvent, tracker);

        executorService.execute(r);
    }

    @SuppressLint("ApplySharedPref")
    public static void performLogin(String email, String password, boolean sendValidateEmailEvent, Tracker tracker) {
        try {
            a0_2<OAuth> response = UserSession.loginWithPassword(email, password);

            if (!response.a()) {
                b_2.b().g(new EmailLoginFailedEvent(response));
                // The unverified-email event follows the failure event, and is sent only when
                // sendValidateEmailEvent is true.
                if (sendValidateEmailEvent) {
                    b_2.b().g(new EmailUnverifiedEvent(email));
                }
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

                    // commit writes synchronously, and the lint warning for this is suppressed on
                    // the method.
                    CoreApplication.instance.getWinePreferences().edit().putBoolean("profile_modified", true).commit();
                    CoreApplication.instance.getWinePreferences().edit().remove("account_deleted").commit();

                    tracker.setLoginMethod(Analytics.LoginMethod.EMAIL);
                    tracker.trackLogin(Analytics.LoginMethod.EMAIL);
                    tracker.setUserId(user.getId());

                    b_2.b().g(new EmailLoginSuccessEvent());

                    // The success event has already been sent, so an analytics failure is only
                    // logged and never becomes a failure event.
                    try {
                        new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);
                    } catch (Exception e) {
                        Log.w(TAG, "Exception", e);
                    }
                } else {
                    b_2.b().g(new EmailLoginFailedEvent(userResponse));
                }
            }
        } catch (IOException e) {
            b_2.b().g(new EmailLoginFailedEvent(null));
        }
    }

}
