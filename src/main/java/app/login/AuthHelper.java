/*
 * Static helpers for email-and-password sign-in. They make a blocking OAuth password-grant
 * request, run the full login sequence on a throwaway background thread, map backend error codes
 * to string resources, and start a background sync thread. performLogin runs its steps in order:
 * password login through UserSession, user fetch, profile save and navigation, best-effort role
 * load, preference writes, tracker tagging, then the success event. It reports each outcome only
 * by posting events on the default EventBus. requestOAuthToken and performLogin block on Retrofit
 * execute() calls, so they belong off the main thread; loginAsync provides that.
 */
package app.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import api.ApiConfig;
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

import app.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import events.EmailLoginFailedEvent;
import events.EmailLoginSuccessEvent;
import events.EmailUnverifiedEvent;

import soltator.web.app.R;

import app.auth.AuthManager;

import retrofit2.Response;

public class AuthHelper {

    /**
     * Log tag for performLogin's analytics warning; it is built from the simple name of
     * SocialLogin, the subclass, not of this class.
     */
    public static final String TAG = SocialLogin.class.getSimpleName();

    /**
     * Returns the raw Retrofit Response whether or not it succeeded, so callers must check
     * isSuccessful(). An IOException such as a timeout or no network yields null instead, so
     * callers must also null-check.
     */
    public static Response<OAuth> requestOAuthToken(String email, String password) {
        Response<OAuth> response;
        try {
            SoltatorGoRestInterface restInterface = UserSession.getInstance().getRestInterface();
            Gson gson = ApiConfig.gson;
            // The first argument selects the password grant; execute() blocks the calling thread
            // until the server answers or the call throws.
            response = restInterface.requestOAuthTokenLogin("password", email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
        } catch (IOException e) {
            return null;
        }
        return response;
    }


    // The password sign-in asks for the token under this name
    public static Response<OAuth> loginWithPassword(String email, String password) {
        return requestOAuthToken(email, password);
    }

    /**
     * Starts a new raw thread running a MultiTaskRunnable built from the context and the value 2.
     * The caller gets no handle to the thread and no completion signal.
     */
    public static void syncInBackground(Context applicationContext) {
        MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(applicationContext, 2);

        Thread t = new Thread(multiTaskRunnable);
        t.start();
    }

    /**
     * Any null along errorResponse, error and code keeps the generic oops message. The codes
     * invalid_credentials and non_existing_user get specific messages, and every other non-null
     * code gets the combined email-or-password message. For example, a code of "locked" returns
     * R.string.email_or_password_was_incorrect, not oops_error.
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

    /**
     * Returns at once. shutdown() right after execute() still lets the queued login finish but
     * accepts no more tasks, so the executor's thread ends after this one login and each call
     * creates its own.
     */
    public static void loginAsync(String email, String password, boolean sendValidateEmailEvent, Tracker tracker) {
        final ExecutorService executorService = Executors.newSingleThreadExecutor();

        Runnable r = () -> performLogin(email, password, sendValidateEmailEvent, tracker);

        executorService.execute(r);
        executorService.shutdown();
    }

    @SuppressLint("ApplySharedPref")
    public static void performLogin(String email, String password, boolean sendValidateEmailEvent, Tracker tracker) {
        try {
            Response<OAuth> response = UserSession.loginWithPassword(email, password);

            // When sendValidateEmailEvent is set, EmailUnverifiedEvent follows the failure event,
            // so subscribers receive both, in that order.
            if (!response.isSuccessful()) {
                EventBus.getDefault().post(new EmailLoginFailedEvent(response));
                if (sendValidateEmailEvent) {
                    EventBus.getDefault().post(new EmailUnverifiedEvent(email));
                }
            } else {
                // Runs only after a successful login. If it fails, the failure event carries this
                // user response rather than the login response.
                Response<UserBackend> userResponse = UserSession.getInstance().getRestInterface().getUser(null).execute();

                if (userResponse.isSuccessful()) {
                    UserBackend user = userResponse.body();

                    UserSession.saveUserProfile(user);
                    AccountNavigator.onUserLoaded(user);

                    // Role lookup is best effort: an unsuccessful response leaves the roles unset
                    // and login still succeeds. An IOException here still reaches the outer catch,
                    // though, and reports the whole login as failed. The body is cast to
                    // List<String> unchecked.
                    Response response2 = UserSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getCurrentUserId()).execute();

                    if (response2.isSuccessful()) {
                        AuthManager.setUserRoles((List<String>) response2.body());
                    }

                    // commit() writes synchronously, which the @SuppressLint above permits; two
                    // separate edits set profile_modified and remove account_deleted.
                    CoreApplication.instance.getWinePreferences().edit().putBoolean("profile_modified", true).commit();
                    CoreApplication.instance.getWinePreferences().edit().remove("account_deleted").commit();

                    tracker.setLoginMethod(Analytics.AuthMethod.EMAIL);
                    tracker.trackSignIn(Analytics.AuthMethod.EMAIL);
                    tracker.setUserId(user.getId());

                    // Posted before the analytics upload, so subscribers learn of the successful
                    // login even if that upload then fails.
                    EventBus.getDefault().post(new EmailLoginSuccessEvent());

                    // Any exception from the analytics upload is only logged; it never changes the
                    // login outcome.
                    try {
                        new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);
                    } catch (Exception e) {
                        Log.w(TAG, "Exception", e);
                    }
                } else {
                    EventBus.getDefault().post(new EmailLoginFailedEvent(userResponse));
                }
            }
        } catch (IOException e) {
            // A network failure at any blocking step posts a failure event with a null response,
            // so subscribers must handle null.
            EventBus.getDefault().post(new EmailLoginFailedEvent(null));
        }
    }

}
