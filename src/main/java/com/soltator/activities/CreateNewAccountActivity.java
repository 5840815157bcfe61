/*
 * Runs the sign-up screen, where a user creates an account with e-mail and password or through
 * Facebook or Google. submitSignUp checks the fields and copies them into email and password. It
 * then starts a background task: EmailValidationTask when a remote flag is 1, otherwise
 * CreateAccountTask. Outcomes are handled in main-thread EventBus subscribers. A completed sign-up
 * or a Facebook login saves a credential through GoogleSignInHelper, whose callbacks end in
 * finishWithResult and AccountNavigator.completeLogin. A 403 from the API either shows "email
 * already registered" or moves on to NewProfileActivity. loginMethod records the path taken, and a
 * local broadcast can close the screen from elsewhere.
 */
package com.soltator.activities;

import app.util.ErrorParser;
import app.util.NetworkUtils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listeners2.CreateAccountEditorActionListener;
import app.listeners2.CreateAccountTask;
import app.listeners2.CreateAccountTextWatcher;
import app.listeners2.EmailTextWatcher;
import app.listeners2.EmailValidationTask;
import app.listeners2.ForgotPasswordClickListener;
import app.login.SocialLogin;
import app.ui2.AccountNavigator;
import app.ui2.GoogleSignInHelper;
import app.ui2.RemoteConfigHelper;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.credentials.Credential;
import com.soltator.CoreApplication;
import com.soltator.SingleClickListener;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.credentials.CredentialCallback;
import callbacks.GoogleCallback;
import events.EmailLoginSuccessEvent;
import events.FacebookLoginFailedEvent;
import events.FacebookLoginSucceededEvent;
import events.GoogleLoginFailedEvent;
import events.GoogleLoginSucceededEvent;
import events.ApiErrorEvent;
import events.SignUpCompletedEvent;
import app.crash.CrashReporter;
import app.auth.AuthManager;

import soltator.web.app.R;

/**
 * Handle creating completely new accounts on soltator
 */
public class CreateNewAccountActivity extends BaseFragmentActivity implements View.OnClickListener, CredentialCallback, GoogleCallback {

    public static final int INITIAL_STATE = 0;
    /**
     * Closes this screen whenever a local broadcast with action
     * "Create_New_Account_Activity_FINISH" arrives. It is registered in onCreate and unregistered
     * in onDestroy.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Set together with password by submitSignUp just before the background work starts. The
     * SignUpCompletedEvent handler reads both to decide whether a credential can be saved.
     */
    public String email;
    public String password;
    public TextInputLayoutWithEditText emailInput;
    public TextInputLayoutWithEditText passwordInput;
    public TextView emailAlreadyRegisteredText;
    public TextView needMoreHelpText;
    public TextView errorText;
    public View googleSignupButton;
    public View facebookSignupButton;
    public View loginLayout;
    public View progressView;
    public RelativeLayout creatingAccountLayout;
    /**
     * Null until onCreateOptionsMenu runs, yet the methods that enable or disable it dereference
     * it directly.
     */
    public MenuItem nextMenuItem;
    public View socialMediaView;
    public String pendingSource;
    /**
     * Stays 0 until a success handler sets it: 1 after e-mail sign-up, 2 after Facebook. It is the
     * value passed to finishWithResult from onResume, the credential callbacks and request code 3.
     */
    public int loginMethod;
    public final String logTag = "CreateNewAccountActivity";

    /**
     * Wires the form listeners and records registration_step 1. It also registers the finish
     * receiver and, when GoogleSignInHelper offers a hint picker, launches it so that
     * onActivityResult can fill in the e-mail.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account);
        socialMediaView = findViewById(R.id.social_media);

        emailInput = findViewById(R.id.til_email);
        passwordInput = findViewById(R.id.til_password);
        loginLayout = findViewById(R.id.rlForLogin);
        creatingAccountLayout = findViewById(R.id.rlForCreatingAccount);
        emailAlreadyRegisteredText = findViewById(R.id.txtEmailAlreadyRegistered);
        needMoreHelpText = findViewById(R.id.txtNeedMoreHelp);
        progressView = findViewById(R.id.signin_progress);
        errorText = findViewById(R.id.tv_error);

        Intent intent = getIntent();
        // A caller passing hide_social=true gets an e-mail-only form; the Facebook and Google
        // buttons are removed from the layout.
        if (intent.getBooleanExtra("hide_social", false)) {
            socialMediaView.setVisibility(View.GONE);
        }

        emailAlreadyRegisteredText.setOnClickListener(this);
        needMoreHelpText.setOnClickListener(new ForgotPasswordClickListener(this));
        emailInput.getEditText().addTextChangedListener(new EmailTextWatcher(this));
        passwordInput.getEditText().addTextChangedListener(new CreateAccountTextWatcher(this));
        passwordInput.getEditText().setOnEditorActionListener(new CreateAccountEditorActionListener(this));

        // The tracked flag is true when social buttons are shown, which includes the case of a
        // missing intent.
        analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SCREEN_SHOW, "Social networks", getIntent() == null || getIntent().getBooleanExtra("hide_social", false) != true);
        analytics.trackScreen("Android - Sign up with email");
        sharedPreferences.edit().putInt("registration_step", 1).apply();

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("Create_New_Account_Activity_FINISH"));

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Up navigation appears only when another activity is below this one. As the task
            // root, the title and icon are hidden instead.
            if (!isTaskRoot()) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setIcon(null);
            }
            ViewUtils.setActionBarTypeface(this);
        }

        facebookSignupButton = findViewById(R.id.signupwithfacebook_layout);
        googleSignupButton = findViewById(R.id.signupwithgoogle_layout);

        facebookSignupButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The "Connected" preference is reset to false before every Facebook attempt.
                CoreApplication.instance.getWinePreferences().edit().putBoolean("Connected", false).apply();
                if (NetworkUtils.isOnline()) {
                    analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FB);
                    // The button stays disabled until handleSocialLoginFailure or a cancelled
                    // activity result enables it again, so repeated taps cannot start parallel
                    // logins.
                    facebookSignupButton.setEnabled(false);
                    loginWithFacebook(true, false);
                } else {
                    showOfflineError();
                }
            }
        });
        googleSignupButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtils.isOnline()) {
                    analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_GOOGLE);
                    // This activity is both the context and the GoogleCallback, so the token comes
                    // back through onGooglePlusTokenReceived.
                    GoogleSignInHelper.getInstance().signIn(CreateNewAccountActivity.this, CreateNewAccountActivity.this);
                } else {
                    showOfflineError();
                }
            }
        });

        // A failure to get or launch the hint picker is recorded and logged only; the screen still
        // works with manual entry.
        try {
            PendingIntent hintPickerIntent = GoogleSignInHelper.getInstance().getHintPickerIntent(this);
            if (hintPickerIntent != null) {
                // Request code 2 is the one onActivityResult uses to read the chosen credential.
                startIntentSenderForResult(hintPickerIntent.getIntentSender(), 2, null, 0, 0, 0);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            Log.e(logTag, "Could not start hint picker Intent", e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_new_account, menu);
        nextMenuItem = menu.findItem(R.id.action_next);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_next:
                submitSignUp();
                return true;
            case android.R.id.home:
                analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing when either field is empty. It shows a dialog for an address that fails
     * Patterns.EMAIL_ADDRESS. It also does nothing when either value has 200 or more characters,
     * so a 200-character password neither submits nor shows a message. Only when all checks pass
     * does it lock the form and start the background work.
     */
    public final void submitSignUp() {
        // Tracking is wrapped so that an analytics failure cannot stop the submit.
        try {
            analytics.track(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_NEXT);
        } catch (Exception e) {
            Log.e(logTag, "Exception : ", e);
        }
        AccountNavigator.hideKeyboard(this, emailInput.getEditText());
        if (NetworkUtils.isOnline()) {
            analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEXT);
            String username = emailInput.getText().trim();
            // The password is not trimmed, so leading or trailing spaces are part of it.
            String password = passwordInput.getText();
            boolean isValid = true;

            if (username.length() > 0 && password.length() > 0) {
                if (username.trim().length() == 0 || !android.util.Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // Removing an earlier dialog with the same tag keeps at most one validation
                    // dialog on screen.
                    Fragment previousDialog = getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (previousDialog != null) {
                        transaction.remove(previousDialog);
                    }
                    transaction.addToBackStack(null);
                    NotificationDialogFragment.newInstance(0, getString(R.string.app_name), getString(R.string.please_enter_valid_email_id)).show(transaction, "notificationDialog");
                    analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_INVALID);
                    isValid = false;
                }

                if (isValid) {
                    if (password.length() < 200 && username.length() < 200) {
                        // Next stays disabled and the progress view visible until a result handler
                        // restores them, such as the ApiErrorEvent handler or openNewProfile.
                        nextMenuItem.setEnabled(false);
                        progressView.setVisibility(View.VISIBLE);
                        email = username;
                        this.password = password;

                        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
                        // Only the remote value 1 routes through EmailValidationTask. Any other
                        // value, including an unset one, creates the account directly.
                        if (remoteConfigHelper.getRemoteLong("third_party_email_validation") == 1L) {
                            // shutdown after execute lets the single queued task finish and then
                            // ends the thread, so each submit gets its own short-lived executor.
                            ExecutorService validationExecutor = Executors.newSingleThreadExecutor();
                            validationExecutor.execute(new EmailValidationTask(this, 0));
                            validationExecutor.shutdown();
                        } else {
                            createAccountInBackground();
                        }
                    }
                }
            }
        } else {
            showOfflineSignUpError();
        }
    }

    /**
     * The credential is saved only when email, password and the current user are all present. The
     * small square photo is optional. The save's callback then runs finishWithResult; without a
     * save it runs at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpCompletedEvent event) {
        progressView.setVisibility(View.GONE);
        // Marks the e-mail path so that later calls to finishWithResult pass 1.
        loginMethod = 1;
        User user = AuthManager.getCurrentUser();
        if (email != null && !email.isEmpty()
                && password != null && !password.isEmpty()
                && user != null) {
            Uri uri = null;

            if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                uri = user.getWineImage().getVariation_small_square();
            }

            GoogleSignInHelper.getInstance().saveCredential(this, user.getAlias(), email, password, uri, this);
        } else {
            finishWithResult(1);
        }
    }

    /**
     * A 403 whose error code is "invalid_credentials" means the address is taken. Any other 403
     * moves on to the profile step. A missing response or any other status restores the form and
     * shows a connectivity message chosen by the current online state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ApiErrorEvent event) {
        if (event.response != null && event.response.code() == 403) {
            ErrorResponse errorResponse = ErrorParser.parseError(event.response);
            if (errorResponse != null && errorResponse.getError() != null && "invalid_credentials".equals(errorResponse.getError().getCode())) {
                showEmailAlreadyRegistered();
                progressView.setVisibility(View.GONE);
            } else {
                // Reads the values again from the inputs rather than from the stored email and
                // password fields.
                openNewProfile(emailInput.getText().trim(), passwordInput.getText());
            }
        } else {
            progressView.setVisibility(View.GONE);
            emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);
            if (NetworkUtils.isOnline()) {
                emailAlreadyRegisteredText.setText(getString(R.string.networkconnectivity_title));
            } else {
                emailAlreadyRegisteredText.setText(getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    /**
     * Returns the form to its editable state and shows the offline sign-up message instead of
     * starting any request.
     */
    private void showOfflineSignUpError() {
        emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
        emailAlreadyRegisteredText.setText(getString(R.string.unable_to_create_an_account_try_again_when_you_are_online));
        loginLayout.setVisibility(View.VISIBLE);
        creatingAccountLayout.setVisibility(View.GONE);
        nextMenuItem.setEnabled(true);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Sets RESULT_OK and passes the data URI of the launching intent to
     * AccountNavigator.completeLogin, which decides where the user goes next.
     */
    public final void finishWithResult(int type) {
        setResult(RESULT_OK);
        AccountNavigator.completeLogin(this, getIntent().getData(), false);
    }

    /**
     * Runs CreateAccountTask on a fresh single-thread executor that ends after that one task.
     */
    public final void createAccountInBackground() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new CreateAccountTask(this, 0));
        executor.shutdown();
    }

    /**
     * Finishes on return when a user id above 0 exists and the "profile_modified" preference is
     * true.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (CoreApplication.getCurrentUserId() > 0 && CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false)) {
            finishWithResult(loginMethod);
        }
    }

    /**
     * Nulling the receiver after unregistering makes the null check fail on any later pass, so it
     * is unregistered at most once.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        finishReceiver = null;
    }

    /**
     * Clears the text before AnimationUtils.changeText animates in the "already registered"
     * message. It then re-enables Next and colours both inputs ruby to mark the rejected pair.
     */
    public final void showEmailAlreadyRegistered() {
        emailAlreadyRegisteredText.setText(null);
        AnimationUtils.changeText(emailAlreadyRegisteredText, R.string.email_already_registered);
        needMoreHelpText.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        creatingAccountLayout.setVisibility(View.GONE);
        nextMenuItem.setEnabled(true);
        emailInput.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        passwordInput.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_EXISTS);
    }

    /**
     * Only the "already registered" text is handled here; tapping it opens NewPasswordActivity
     * with the trimmed e-mail.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtEmailAlreadyRegistered:
                analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FORGOT_PWD);
                Intent intent = new Intent(this, NewPasswordActivity.class);
                intent.putExtra("email", emailInput.getText().trim());
                startActivity(intent);
                break;

        }
    }

    @Override
    public final void onBackPressed() {
        analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
        super.onBackPressed();
    }

    /**
     * Consuming the back key on key down leaves it to onKeyUp. That method returns before calling
     * super for back, so the default back handling does not run for the key.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                analytics.track(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_BACK);
            }
            catch (Exception e) {
                Log.e(logTag, "Exception : ", e);
            }
            // The key-up path reports RESULT_CANCELED and, when with_animation is set, slides the
            // screen out to the right.
            setResult(RESULT_CANCELED);
            finish();
            if (getIntent().getBooleanExtra("with_animation", false)) {
                overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    // An e-mail and password that already sign in (CreateAccountTask): the user is signed in
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmailLoginSuccessEvent event) {
        progressView.setVisibility(View.GONE);
        finishWithResult(loginMethod);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginSucceededEvent event) {
        // Google success finishes with 3 directly, without saving a credential here.
        finishWithResult(3);
    }

    @Override
    public final void enableGoogleButton() {
        googleSignupButton.setEnabled(true);
    }

    /**
     * Both CredentialCallback methods end the screen the same way with the current loginMethod.
     */
    @Override
    public final void onSuccess() {
        finishWithResult(loginMethod);
    }

    @Override
    public final void onFinished() {
        finishWithResult(loginMethod);
    }

    /**
     * A 403 shows the social-media dialog for Google. Otherwise it tracks the failure, adds the
     * offline text when there is no connection, and shows the Google error message; the button is
     * enabled again in both branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginFailedEvent event) {
        if (event.response != null && event.response.code() == 403) {
            AccountNavigator.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.SocialNetworkOption.GOOGLE, false);
            googleSignupButton.setEnabled(true);
        } else {
            analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);
            googleSignupButton.setEnabled(true);
            if (!NetworkUtils.isOnline() && emailAlreadyRegisteredText != null) {
                emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
                needMoreHelpText.setVisibility(View.VISIBLE);
                emailAlreadyRegisteredText.setSingleLine(false);
                emailAlreadyRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
            }
            showErrorMessage(getResources().getString(R.string.google_plus_login_failed));
            googleSignupButton.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacebookLoginFailedEvent event) {
        // A 403 shows the social-media dialog for Facebook; any other failure goes through
        // handleSocialLoginFailure.
        if (event.response != null && event.response.code() == 403) {
            AccountNavigator.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.SocialNetworkOption.FB, false);
        } else {
            handleSocialLoginFailure();
        }
    }

    @Override
    public final void onGooglePlusTokenReceived(String token, String authCode) {
        // Uses the Google user id stored in preferences. When none is stored, the token is dropped
        // and no login starts.
        String userId = CoreApplication.instance.getWinePreferences().getString("googleplus_user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            SocialLogin.loginWithEmail(userId, token);
        }
    }

    /**
     * Stores the text after the first comma of profile.location.name as facebook_state. For
     * example, "Austin, Texas" splits into "Austin" and " Texas", and " Texas" is stored with its
     * leading space. "Paris" has one part, so nothing is stored.
     */
    @Override
    public final void handleFacebookProfile(JSONObject profile, boolean success) {
        if (profile != null) {
            profile.toString();
            JSONObject location = profile.optJSONObject("location");
            if (location != null) {
                location.optString("name");
                String locationString = location.optString("name");
                try {
                    if (!TextUtils.isEmpty(locationString)) {
                        String[] parts = locationString.split(",");
                        // the state is the part after the first comma
                        if (parts.length > 1) {
                            if (parts[1] != null) {
                                CoreApplication.instance.getWinePreferences().edit().putString("facebook_state", parts[1]).apply();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(logTag, "Exception: ", e);
                }
            }
        }
        // Logging in needs both the stored Facebook user id and a current Facebook access token;
        // if either is missing, nothing happens.
        if (success) {
            String userId = CoreApplication.instance.getWinePreferences().getString("facebook_user_id", "");
            String token = null;

            if (AccessToken.getCurrentAccessToken() != null) {
                token = AccessToken.getCurrentAccessToken().getToken();
            }

            if (!TextUtils.isEmpty(userId) && token != null) {
                SocialLogin.loginWithFacebook(userId, token);
            }
        } else {
            handleSocialLoginFailure();
        }
    }

    /**
     * Re-enables the Facebook button and shows the Facebook login error, adding the offline text
     * when there is no connection.
     */
    public final void handleSocialLoginFailure() {
        analytics.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);
        facebookSignupButton.setEnabled(true);
        if (!NetworkUtils.isOnline()) {
            emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            emailAlreadyRegisteredText.setSingleLine(false);
            emailAlreadyRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
        showErrorMessage(getResources().getString(R.string.sharetofb_fb_login_failed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacebookLoginSucceededEvent event) {
        // Marks the Facebook path so that finishWithResult receives 2 after the credential
        // callbacks.
        loginMethod = 2;
        User user = AuthManager.getCurrentUser();
        String email = CoreApplication.instance.getWinePreferences().getString("facebook_email", "");
        // Saves a social credential only when a Facebook e-mail is stored and the user has a
        // non-empty alias; otherwise it finishes at once.
        if (!email.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            GoogleSignInHelper.getInstance().saveSocialCredential(this, user.getAlias(), email, this);
        } else {
            finishWithResult(loginMethod);
        }
    }

    /**
     * Every result goes to GoogleSignInHelper first, and any cancellation re-enables both social
     * buttons. Request code 2 is the hint picker, 1 is NewProfileActivity from openNewProfile, and
     * 3 finishes whatever the result code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleSignInHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            facebookSignupButton.setEnabled(true);
            googleSignupButton.setEnabled(true);
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The chosen credential is kept on GoogleSignInHelper, and its id is put into the
                // e-mail field.
                Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                // credentials selected
                GoogleSignInHelper.getInstance().credential = cred;
                emailInput.setText(GoogleSignInHelper.getInstance().credential != null ? GoogleSignInHelper.getInstance().credential.getId() : null);
            } else {
                // credentials could not be selected
                Log.e(logTag, "Hint Read: NOT OK");
            }
        }
        // A successful NewProfileActivity ends this screen with RESULT_OK, without going through
        // completeLogin.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 3) {
            finishWithResult(loginMethod);
        }
    }

    /**
     * Moves the cursor to the end of the e-mail field and focuses it, then colours it ruby and
     * shows the message under the form.
     */
    public final void showError(String message) {
        if (emailInput.getEditText() != null) {
            emailInput.getEditText().setSelection(emailInput.getEditText().getText().length());
            emailInput.getEditText().requestFocus();
        }

        emailInput.setRubyColor();
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the offline message used for social login attempts and leaves the form state as it is.
     */
    public final void showOfflineError() {
        if (emailAlreadyRegisteredText != null) {
            emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            emailAlreadyRegisteredText.setSingleLine(false);
            emailAlreadyRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
    }

    /**
     * Restores the form and hands the e-mail, password, purchase-flow flag and original data URI
     * to NewProfileActivity. SINGLE_TOP avoids a second copy if it is already on top, and request
     * code 1 brings its result back here.
     */
    public final void openNewProfile(String email, String password) {
        nextMenuItem.setEnabled(true);
        progressView.setVisibility(View.GONE);
        Intent intent = new Intent(this, NewProfileActivity.class);
        intent.putExtra("from", "CreateNewAccountActivity");
        intent.putExtra("email",email);
        intent.putExtra("password",password);
        intent.putExtra("ARG_FROM_PURCHASE_FLOW" , getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(getIntent().getData()); //  Retaining the Intent Data from the previous 'CreateNewAccountActivity'
        startActivityForResult(intent, 1);
    }

    /** Goes on to the profile step with an e-mail and password that are no account yet. */
    public static final class SignUpRunnable implements Runnable {
        public final CreateNewAccountActivity activity;
        public final String email;
        public final String password;

        public SignUpRunnable(CreateNewAccountActivity activity, String email, String password) {
            this.activity = activity;
            this.email = email;
            this.password = password;
        }

        @Override
        public void run() {
            activity.openNewProfile(email, password);
        }
    }
}
