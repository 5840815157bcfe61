/*
 * Hosts the onboarding showcase. It is a ViewPager of slides with a page indicator, a bottom bar
 * holding a Google sign-in link and a guest option, and a progress overlay. Slide buttons call
 * back into the SlideCallbacks methods here, which check connectivity, record analytics and start
 * Google, Facebook, guest or account-creation flows. Results return either through
 * onActivityResult or as EventBus events, and the success events funnel into handleAuthResult,
 * which picks where to go next. The PageChangeListener shows the bottom bar and enables its links
 * only on the fifth slide, and tracks which showcase step is visible.
 */
package com.soltator.activities;

import androidx.viewbinding.ViewBindings;
import app.util.NetworkUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import databinding.ProductShowcaseBinding;
import login.GuestLogin;
import app.login.SocialLogin;
import app.ui2.AccountNavigator;
import app.ui2.GoogleSignInHelper;
import app.ui2.SupercardStyle;
import app.ui2.ViewModelHelper;
import app.viewmodels.OnboardingViewModel;
import callbacks.AuthCallback;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.settings.SocialMediaDialogFragmentCompat;

import app.analytics.Analytics.AnalyticsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import events.AccountCreatedEvent;
import events.FacebookLoginErrorEvent;
import events.GoogleLoginErrorEvent;
import events.HideProgressEvent;
import events.LoginSuccessEvent;
import events.RegistrationCompleteEvent;

import soltator.web.app.R;

/**
 * Acts as the SlideCallbacks target for the adapter's slides and as the AuthCallback for social
 * sign-in, so both slide buttons and sign-in helpers report back to this instance.
 */
public class ProductShowcaseActivity extends BaseFragmentActivity implements ProductShowcaseAdapter.SlideCallbacks, AuthCallback {

    /**
     * Set once in onCreate after every required child view is found, and dereferenced without null
     * checks everywhere afterwards.
     */
    public ProductShowcaseBinding binding;

    public static final int DEFAULT_PAGE = 0;
    /**
     * True only when the launching intent carries the extra try_us_out set to true. It picks the
     * type of the last slide in the adapter and is reported negated in the social-step analytics
     * event.
     */
    public boolean tryUsOut;

    public OnboardingViewModel viewModel;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.product_showcase, null, false);
        // missingId is moved forward before each lookup, so when a lookup returns null the
        // exception below names the first absent view. For example, if bottom_layout and indicator
        // exist but progressBar does not, it still holds R.id.progressBar.
        int missingId = R.id.bottom_layout;
        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout);
        if (bottomLayout != null) {
            missingId = R.id.indicator;
            CirclePageIndicator indicator = (CirclePageIndicator) ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator != null) {
                missingId = R.id.progressBar;
                FrameLayout progressBar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    // The inflated root itself is cast and passed for two of the binding's
                    // constructor arguments.
                    RelativeLayout root = (RelativeLayout) view;
                    missingId = R.id.txtIHaveAnAccount;
                    TextView txtIHaveAnAccount = (TextView) ViewBindings.findChildViewById(view, R.id.txtIHaveAnAccount);
                    if (txtIHaveAnAccount != null) {
                        missingId = R.id.txtTryUsOut;
                        TextView txtTryUsOut = (TextView) ViewBindings.findChildViewById(view, R.id.txtTryUsOut);
                        if (txtTryUsOut != null) {
                            missingId = R.id.viewFlipperproductshowcase;
                            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewFlipperproductshowcase);
                            if (pager != null) {
                                binding = new ProductShowcaseBinding(root, bottomLayout, indicator, progressBar, root,
                                        txtIHaveAnAccount, txtTryUsOut, pager);
                            }
                        }
                    }
                }
            }
        }
        // binding stays null exactly when one of the nested lookups failed, so setContentView is
        // only reached with all views present.
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(view);

        ViewModelHelper.getInstance();
        viewModel = new ViewModelProvider(this).get(OnboardingViewModel.class);

        // Lets the layout draw behind the status bar while keeping insets stable as the system
        // bars change.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        binding.showcaseLayout.setBackgroundResource(R.drawable.wine_shelf_background);

        binding.indicator.setFillColor(ContextCompat.getColor(this, R.color.ruby_bold));
        // A zero stroke leaves the indicator dots as plain fills: ruby_bold for the current page
        // and glass_backdrop for the rest.
        binding.indicator.setStrokeWidth(0);
        binding.indicator.setPageColor(ContextCompat.getColor(this, R.color.glass_backdrop));

        // Guards against a null intent; a missing extra also yields false.
        tryUsOut = null != getIntent() && getIntent().getBooleanExtra("try_us_out", false);

        // tryUsOut decides whether the fifth slide is a CreateAccountSlide (true) or a
        // ContinueAccountSlide (false). This activity becomes the adapter's static listener.
        ProductShowcaseAdapter adapter = new ProductShowcaseAdapter(getSupportFragmentManager(), tryUsOut, this);

        // The listener is added before the adapter is set; its onPageSelected drives bottom-bar
        // visibility and step tracking.
        binding.viewFlipperproductshowcase.addOnPageChangeListener(new PageChangeListener());

        binding.viewFlipperproductshowcase.setAdapter(adapter);
        binding.indicator.setViewPager(binding.viewFlipperproductshowcase);
        // The progress overlay starts hidden and is shown only by continueWithoutAccount; a
        // HideProgressEvent hides it again.
        binding.progressBar.setVisibility(View.GONE);

        SupercardStyle worthTastingAgain = SupercardStyle.worth_tasting_again;
        // Hide the guest option when unverified users are being removed
        if("on".equals(sessionHelper.getValue("sisu_unverified_users_removal"))) {
            // INVISIBLE rather than GONE keeps the link's space in the bottom bar's layout.
            binding.txtTryUsOut.setVisibility(View.INVISIBLE);
        }

        binding.txtTryUsOut.setOnClickListener(v -> continueWithoutAccount());

        // This link runs loginWithGoogle, not a separate email login.
        binding.txtIHaveAnAccount.setOnClickListener(v -> loginWithGoogle());

        // Step 1 is recorded directly for the page shown at start; later steps come from
        // PageChangeListener.
        viewModel.trackShowcaseStep(1);
    }

    @Override
    public void loginWithGoogle() {
        // When offline, nothing is started and only a toast is shown. The same check guards each
        // sign-in entry point below.
        if (NetworkUtils.isConnected()) {
            // This activity is passed both as the host and as the AuthCallback that receives the
            // Google result. The helper also sees every onActivityResult.
            GoogleSignInHelper.getInstance().signIn(this, this);
            analytics.track(AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_GOOGLE);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Within this class the state codes come from the EventBus handlers below: 7 for
     * LoginSuccessEvent, 2 for AccountCreatedEvent, 3 for RegistrationCompleteEvent. Any other
     * value is only tracked.
     */
    public void handleAuthResult(int state){
        analytics.trackAuthResult(state);

        // States 2 and 3 both continue via AccountNavigator, but only 2 also records a Facebook
        // sign-in with value 0.
        if(state == 2){
            viewModel.trackFacebookSignIn(0);
            AccountNavigator.continueAfterSignUp(this);
        } else if (state == 3){
            AccountNavigator.continueAfterSignUp(this);
        } else if(state == 7){
            // A completed login opens MainActivity, reports RESULT_OK to the caller and closes
            // this showcase.
            Intent intent = new Intent(ProductShowcaseActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        handleAuthResult(7);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountCreatedEvent accountCreatedEvent) {
        handleAuthResult(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegistrationCompleteEvent registrationCompleteEvent) {
        handleAuthResult(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideProgressEvent hideProgressEvent) {
        // Hides the overlay that continueWithoutAccount fades in.
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void loginWithFacebook() {
        if (NetworkUtils.isConnected()) {
            // Clear any previous Facebook session before a new login
            new Thread() {
                @Override
                public void run() {
                    LoginManager.getInstance().logOut();
                }
            }.start();
            facebookLogin(true, false);
            analytics.track(AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_FB);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void createAccount() {
        if (NetworkUtils.isConnected()) {
            analytics.track(AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_CREATE_ACCOUNT);
            Intent intent = new Intent(this, CreateNewAccountActivity.class);
            intent.putExtra("with_animation", true);
            intent.putExtra("from", "ProductShowcaseActivity");
            // Request code 11 is matched in onActivityResult, where RESULT_OK from the account
            // screen finishes this activity.
            startActivityForResult(intent, 11);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void createAccountWithEmail() {
        if (NetworkUtils.isConnected()) {
            analytics.track(AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_EMAIL);
            Intent intent = new Intent(this, CreateNewAccountActivity.class);
            intent.putExtra("with_animation", true);
            intent.putExtra("from", "ProductShowcaseActivity");
            // Same as createAccount except that hide_social is added and a different analytics
            // event is sent.
            intent.putExtra("hide_social", true);
            startActivityForResult(intent, 11);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void continueWithoutAccount() {
        if (NetworkUtils.isConnected()) {
            analytics.track(AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_NO_ACCOUNT);
            // Alpha is zeroed before the overlay is made visible, so it fades in from transparent
            // instead of appearing at full opacity.
            binding.progressBar.setAlpha(0f);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.animate().alpha(1f);
            // The overlay stays up until a HideProgressEvent arrives or the screen is left after a
            // login success.
            GuestLogin.start(this);
        } else {
            // Offline, the overlay is forced hidden so no earlier one stays on screen.
            binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGoogleAuthResult(String idToken, String email) {
        // TextUtils.isEmpty treats null and "" alike, so a missing email goes to the error path
        // and the id token is not used.
        if (!TextUtils.isEmpty(email)) {
            SocialLogin.loginWithEmail(email, idToken);
        } else {
            String msg = getResources().getString(R.string.google_error_msg);
            showErrorMessage(msg);
            // The failure path still records onboarding as complete.
            markOnboardingComplete();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Google helper first, whatever the request code, before this
        // activity decides whether to finish.
        GoogleSignInHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK finishes the activity, and cancelled results leave the showcase open.
        // Codes 1 and 2 are not started in this class; 11 comes from the two account-creation
        // methods.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    finish();
                    break;
                case 11:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void next() {
        // ViewPager clamps an index past the last page, so calling next on the final slide keeps
        // it there.
        int nextPosition = binding.viewFlipperproductshowcase.getCurrentItem() + 1;
        binding.viewFlipperproductshowcase.setCurrentItem(nextPosition, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the boolean preferences stored under the keys "0" to "3" before closing.
        for (int i = 0; i < 4; i++) {
            CoreApplication.instance.getWinePreferences().edit().putBoolean(String.valueOf(i), false).apply();
        }
        finish();
    }

    @Override
    public void markOnboardingComplete() {
        // Being offline only adds a toast; the preference writes below still run.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
        //force update
        CoreApplication.instance.getWinePreferences().edit().putLong("badgesUpdatedTime",System.currentTimeMillis() - 1000*60*5).apply();
        // 1000*60*5 is 300000 ms, so both stored times are set five minutes before the current
        // time.
        CoreApplication.instance.getWinePreferences().edit().putLong("rankUpdatedTime",System.currentTimeMillis() - 1000*60*5).apply();
        android.support.v4.media.a_2.m(CoreApplication.instance,"new_installation",true);
    }

    @Override
    public void handleFacebookUserInfo(final JSONObject object, boolean isContinueToLogin) {
        // A null object skips location parsing but still falls through to the login decision
        // below.
        if (null != object ) {
            object.toString();
            JSONObject locationObj = object.optJSONObject("location");
            if (null != locationObj ) {
                locationObj.optString("name");
                String location = locationObj.optString("name");
                if (!TextUtils.isEmpty(location)){
                    try {
                        // Only the second comma-separated part is stored, unmodified. "Austin,
                        // Texas" stores " Texas" with its leading space, and a name with no comma
                        // stores nothing.
                        String[] locationStr = location.split(",");
                        if (locationStr.length > 1 && locationStr[1] != null) {
                            Log.e("ProductShowcaseActivity", "the state is" + locationStr[1]);
                            CoreApplication.instance.getWinePreferences().edit().putString("facebook_state", locationStr[1]).apply();
                        }
                    } catch(Exception e) {
                        Log.e("ProductShowcaseActivity", "Exception: ", e);
                    }
                }
            }
        } else {
            Log.w("ProductShowcaseActivity","JSONObject is null");
        }
        // Login needs both a stored facebook_user_id and a non-empty current Facebook access
        // token. If either is missing, or isContinueToLogin is false, the failure message is shown
        // instead.
        if(isContinueToLogin){
            String userId = CoreApplication.instance.getWinePreferences().getString("facebook_user_id", "");
            String accessToken = null;
            if(AccessToken.getCurrentAccessToken() != null){
                accessToken = AccessToken.getCurrentAccessToken().getToken();
            }
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken)) {
                SocialLogin.loginWithFacebook(userId,accessToken);
            } else {
                analytics.track(AnalyticsEvent.SHOWCASE_SOCIAL_FAILED);
                String msg = getString(R.string.facebook_login_failed);
                showErrorMessage(msg);
            }
        }else{
            String msg = getString(R.string.facebook_login_failed);
            showErrorMessage(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginErrorEvent event) {
        // An HTTP 403 in the raw response opens the Google social-media dialog instead of a plain
        // error. A null response goes to the error branch.
        if (event.response != null && event.response.raw().code() == 403) {
            AccountNavigator.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.SocialNetworkOption.GOOGLE, false);
        } else {
            String msg = getString(R.string.google_plus_login_failed);
            showErrorMessage(msg);
            analytics.track(AnalyticsEvent.SHOWCASE_SOCIAL_FAILED);
            if (!NetworkUtils.isConnected()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacebookLoginErrorEvent event) {
        // Same 403 split as the Google handler, but the 403 branch records a Facebook sign-in with
        // value 1, and no offline toast is shown.
        if (event.response != null && event.response.raw().code() == 403) {
            viewModel.trackFacebookSignIn(1);
            AccountNavigator.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.SocialNetworkOption.FB, false);
        } else {
            analytics.track(AnalyticsEvent.SHOWCASE_SOCIAL_FAILED);
            showErrorMessage(getString(R.string.facebook_login_failed));
        }
    }



    // ====================================================================================================
    // PAGE CHANGE LISTENER
    // ----------------------------------------------------------------------------------------------

    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Keeps the social-step event to one per listener, and so one per onCreate, even when the
         * user returns to the last page.
         */
        public boolean trackedSocialStep;

        @Override public void onPageScrolled(int i, float v, int i1) {

        }

        @Override public void onPageSelected(int page) {

            // Page index 4 is the fifth and last slide the adapter builds, the account slide.
            if (page == 4) {
                if (!trackedSocialStep) {
                    analytics.track(AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Step", "Authentication options", "Social networks", !tryUsOut);
                    trackedSocialStep = true;
                }

                // Only a bar that is GONE is faded in; a bar that is already visible is left as it
                // is.
                if (binding.bottomLayout.getVisibility() == View.GONE) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);

                    // The alpha animation starts from whatever alpha the last fade-out left,
                    // normally 0.
                    binding.bottomLayout.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(final Animator animation) {
                            binding.bottomLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }

                binding.txtIHaveAnAccount.setEnabled(true);
                binding.txtTryUsOut.setEnabled(true);

            } else {
                // Pages 0 to 3 are tracked as steps 1 to 4.
                viewModel.trackShowcaseStep(page+1);

                if (binding.bottomLayout.getVisibility() == View.VISIBLE) {
                    // Visibility becomes GONE only after the fade ends, so the bar stays VISIBLE
                    // while fading and the check above still treats it as shown.
                    binding.bottomLayout.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(final Animator animation) {
                            binding.bottomLayout.setVisibility(View.GONE);
                        }
                    });
                }

                // The links are disabled off the last page, so they cannot be tapped while the bar
                // fades out or is gone.
                binding.txtIHaveAnAccount.setEnabled(false);
                binding.txtTryUsOut.setEnabled(false);
            }
        }

        @Override public void onPageScrollStateChanged(int i) {
        }
    }
}
