package app.listeners2;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.analytics.Analytics;
import app.session.UserSession;
import app.ui2.LogoutTask;

/**
 * Base of the magic link screen: it holds the account the link signs in (token and user) and,
 * when another account is signed in and the user agrees to change, logs that one out before
 * signing in with the link's account.
 */
public abstract class ActivityCallback extends BaseActivity implements LogoutTask.LogoutListener {
    public final Analytics analytics = Analytics.getInstance();
    public final SoltatorGoRestInterface userApi = UserSession.getRestInterface();
    public OAuth authToken;
    public UserBackend user;
    // Whether the link's account is new (the link says so): it is offered a password
    public boolean signedIn;

    // The user agreed to change to the link's account
    public void onConfirm() {
        new LogoutTask(userApi, preferences, this).execute(new Void[0]);
    }

    public void cancelUserChange() {
        supportFinishAfterTransition();
    }

    public void onErrorDialogDismissed() {
        supportFinishAfterTransition();
    }

    @Override
    public void onLogoutStarted() {
    }

    @Override
    public void onLogoutFinished() {
        new MagicLinkLoginTask(this, true).execute();
    }
}
