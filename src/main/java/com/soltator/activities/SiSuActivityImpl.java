package com.soltator.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkManager;

import com.facebook.AccessToken;
import com.soltator.di.AppComponent;
import com.soltator.fragments.sisu.UserLandingFragment;
import com.soltator.viewModels.SiSuViewModel;

import app.listeners2.SiSuObserver;
import app.listeners2.SiSuResultObserver;
import app.listeners2.SiSuUnknownEmailObserver;
import app.ui2.FacebookLoginHelper;
import app.ui2.GoogleSignInHelper;
import dagger.hilt.EntryPoints;
import launch.LaunchRouter;
import login.FacebookLoginListener;
import soltator.web.app.R;

/**
 * Sign-in / sign-up (SiSuActivity): hosts the SiSu steps in fragment_container_view, moves
 * between them on the view model's loginState (SiSuObserver 0), shows its loading state, the
 * account-creation work (SiSuResultObserver 0) and its error messages (SiSuResultObserver 1).
 */
public class SiSuActivityImpl extends BaseActivity implements FacebookLoginListener {
    // siSuMethod values: the sign-in method's ordinal plus one
    public static final int METHOD_FACEBOOK = 2;

    public SiSuViewModel siSuViewModel;
    public Dialog loadingDialog;
    public Dialog errorDialog;
    public WorkManager workManager;
    public FacebookLoginHelper facebookLoginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sisu);
        workManager = WorkManager.getInstance(this);
        facebookLoginHelper = new FacebookLoginHelper();
        facebookLoginHelper.registerCallbacks(this);

        final AppComponent component = EntryPoints.get(getApplicationContext(), AppComponent.class);
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new SiSuViewModel(component.sharedPreferences(), component.tracker(),
                        component.restInterface(), component.jobManager(), workManager);
            }
        };
        siSuViewModel = new ViewModelProvider(this, factory).get(SiSuViewModel.class);

        siSuViewModel.getLoginState().observe(this, new SiSuObserver(this, 0));
        siSuViewModel.facebookLoginRequested.observe(this, new SiSuObserver(this, 1));
        siSuViewModel.getWorkInfos().observe(this, new SiSuResultObserver(this, 0));
        siSuViewModel.getMessages().observe(this, new SiSuResultObserver(this, 1));
        siSuViewModel.getLoadingState().observe(this, loading -> showLoading(Boolean.TRUE.equals(loading)));
        // A sign-in the server answers with "non_existing_user" offers to create the account
        siSuViewModel.getNonExistingUser().observe(this, new SiSuUnknownEmailObserver(this, 1));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_view, UserLandingFragment.class, null, "UserLandingFragment")
                    .commit();
        }
    }

    public void showLoading(boolean loading) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this);
                loadingDialog.setContentView(new ProgressBar(this));
                loadingDialog.setCancelable(false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLoginHelper.callbackManager != null) {
            facebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Google's sign-in screen answers here too: its account goes to the landing that started it
        GoogleSignInHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            siSuViewModel.setLoading(false);
        }
    }

    @Override
    public void onFacebookLogin(AccessToken accessToken) {
        // The e-mail the user checked goes along: a sign-in refused until it is verified sends its link there
        siSuViewModel.startSocialSignIn(accessToken.getUserId(), accessToken.getToken(), siSuViewModel.getValidatedUserEmail(), METHOD_FACEBOOK);
    }

    @Override
    public void onFacebookLoginFailed() {
        siSuViewModel.getMessages().postValue("FB_SISU_FAILED");
    }

    // A null destination ends the flow without signing in
    public void closeFlow() {
        finish();
    }

    // Signed in: on to the home screen, following the link that opened sign-in, if any (unless
    // the account went on to be verified)
    public void finishSiSu() {
        if (isFinishing()) {
            return;
        }
        LaunchRouter.openMain(this, getIntent().getData() != null);
        finish();
    }

    // Hooks for the account-creation result of an e-mail (primary) or Facebook (secondary) sign-up
    public void finishPrimarySiSu() {
        // Where the new sign-in admits no unverified users, the new account enters the code
        // e-mailed to it before it goes on
        if ("no_unverified_users".equals(remoteConfig.getString("new_app_sisu"))) {
            startActivity(new Intent(this, VerifyAccountActivity.class)
                    .putExtra("email", siSuViewModel.getValidatedUserEmail()));
            finish();
        }
    }

    public void finishSecondarySiSu() {
    }

    public void onEmailRecognised() {
    }

    public void onSocialLoginSucceeded() {
    }

    public void onUnknownEmailAccepted() {
    }
}
