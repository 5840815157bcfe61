/*
 * Base activity for navigation screens. It builds the main options menu with a notifications
 * badge, wires a floating action menu whose entries lead to the camera, and offers sharing by
 * email, SMS and Twitter. It also forwards activity results to the Facebook login helper and shows
 * error, price and survey events from EventBus. The activity is registered with EventBus in
 * onStart and unregistered in onStop, so events arrive only while it is started. cameraOpening,
 * fabMenu and notificationsActionView are shared between the lifecycle callbacks, the menu code
 * and the permission handling, and each is set in a specific callback before the others read it.
 */
package app.listeners2;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.soltator.CameraDevices;
import com.soltator.CoreApplication;
import com.soltator.OccurrenceTracker;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.CaptureCameraActivity_Land;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SmartOrderChangeValuesActivity;
import com.soltator.activities.SmartOrderTrackingActivity;
import com.soltator.activities.SmartOrderWeightActivity;
import com.soltator.activities.TrackingOverviewActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.TellAFriendDialogFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FloatingActionMenu;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.analytics.Analytics;
import app.camera.ScanSource;
import app.events.NotificationsUpdatedEvent;
import app.events.ShowErrorDialogEvent;
import app.events.ShowSurveyEvent;
import app.util.NetworkUtils;
import app.presenters.PresenterOwner;
import app.pricing.PriceTappedEvent;
import app.crash.CrashReporter;
import requests.ArticleRequest;
import app.session.UserSession;
import app.support.ActivityHelper;
import app.support.ContentLanguage;
import app.support.ContentScope;
import app.ui2.CensusSurveyPrompter;
import app.ui2.CustomerServiceCallback;
import app.ui2.ErrorDialogHelper;
import app.ui2.EventTracker;
import app.ui2.FacebookLoginHelper;
import app.ui2.ViewHolderHelper;
import app.ui2.NotificationHelper;
import app.ui2.PaymentSheet;
import app.ui2.ShareEventBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.keyboard.CameraConfig;
import soltator.web.app.R;

public abstract class BaseNavigationActivity
        extends BaseActivity
        implements TellAFriendDialogFragment.ShareListener, PresenterOwner {

    /**
     * Set in onCreateOptionsMenu only when showMenu is true. It stays null otherwise, and every
     * badge refresh skips its work while it is null.
     */
    public View notificationsActionView;
    /**
     * Static, so one value is shared by every instance of every subclass; getFbFriends hides the
     * null case from callers.
     */
    public static UsersFbFriends fbFriends = null;

    /**
     * Looked up by id in onStart and null on layouts without that view; onBackPressed and the
     * permission handler check it for null before use.
     */
    public FloatingActionMenu fabMenu;

    /**
     * Tag used by the Log.e calls in openPlayStorePage and shareBySms.
     */
    public final String logTag = "BaseFragmentActivity";

    /**
     * Guard against starting the camera twice from repeated taps. openCamera sets it, and it is
     * cleared in onResume and whenever the camera permission is still missing.
     */
    public boolean cameraOpening = false;

    /**
     * Its callbackManager receives every activity result in onActivityResult; its callbacks are
     * registered in onCreate.
     */
    public final FacebookLoginHelper facebookHelper = new FacebookLoginHelper();

    /**
     * A subclass sets this to false before the options menu is created to skip inflating the main
     * menu and the badge.
     */
    public boolean showMenu = true;
    /**
     * Created lazily by getPresenter and destroyed in onDestroy only if it was ever created.
     */
    public PaymentSheet presenter;

    /**
     * Kept in a final field so the same listener instance registered in onCreate stays reachable
     * for as long as the activity.
     */
    public final PreferenceListener preferenceListener = new PreferenceListener();

    /**
     * Logs out of the Facebook LoginManager, then removes the cached profile keys in one editor.
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void clearFacebookSession(SharedPreferences preferences) {
        LoginManager.getInstance().logOut();

        preferences.edit()
                .remove("facebook_user_name")
                .remove("facebook_user_lastname")
                .remove("facebook_user_id")
                .remove("facebook_user_locale")
                .remove("facebook_user_picture")
                .remove("facebook_user_hometown")
                .remove("facebook_email")
                .remove("facebook_publish_permission_allowed")
                .apply();
    }

    /**
     * Starts the Facebook login through the helper; only the interactive flag is handed on.
     */
    public final void updateFacebookState(boolean interactive, boolean useAmazonFriends) {
        facebookHelper.login(this, interactive);
    }

    /**
     * Each concrete subclass must say how a JSON result is handled for the given interactive flag.
     */
    public abstract void handleJsonResult(JSONObject object, boolean interactive);

    /**
     * When no list is stored, a new empty UsersFbFriends is returned but not kept, so each such
     * call gets a separate object.
     */
    public static UsersFbFriends getFbFriends() {
        return (fbFriends == null) ? new UsersFbFriends() : fbFriends;
    }

    @Override
    public final void shareByEmail() {
        // Without a connection the user gets the no-connection toast and no chooser is opened.
        if (NetworkUtils.isOnline()) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/html");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subjecttext));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_sharetext));
            // A chooser lets the user pick the mail app. The new-task flag is set on the chooser
            // intent itself.
            Intent mailer = Intent.createChooser(emailIntent, getResources().getString(R.string.email_sendingtext));
            mailer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mailer);
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Returns the launch extras, or a new empty Bundle when there are none, so callers can read
     * keys without a null check. Values put into that empty Bundle are not attached to the intent.
     */
    public final Bundle getIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    /**
     * Fills a new Point with the default display size as reported by Display.getSize.
     */
    public final Point getScreenSize() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Opens the store page as a web URL built from this app's package name. Any failure to start
     * it, such as no app handling the link, is logged and reported instead of thrown.
     */
    public final void openPlayStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
            Log.e(logTag, e.getLocalizedMessage());
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The old dialog with the same tag is removed in the same transaction that shows the new one,
     * so at most one is present. addToBackStack lets Back pop the dialog.
     */
    public final void showTellAFriendDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("TellAFriendDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        TellAFriendDialogFragment tellAFriendDialog = new TellAFriendDialogFragment();
        tellAFriendDialog.show(ft, "TellAFriendDialogFragment");
    }

    public final void openCamera() {
        // This entry is written before the guard below, so it is reset even when the call returns
        // early.
        OccurrenceTracker.eventCounts.put("Retake", "false");
        // A second call while the first is still opening returns here and does nothing.
        if (cameraOpening) {
            return;
        }
        cameraOpening = true;
        // Lowercasing with Locale.US keeps the match independent of the device language. For
        // example, a model "ABC-XY1" becomes "abc-xy1", which matches a listed name "XY" after
        // that is lowercased too.
        final String model = Build.MODEL.toLowerCase(Locale.US);
        boolean preferLandscapeMode = false;
        // Substring matching: the first listed name found inside the model string selects the
        // landscape capture screen.
        for (String modelName : CameraDevices.landscapeModels) {
            if (model.contains(modelName.toLowerCase(Locale.US))) {
                preferLandscapeMode = true;
                break;
            }
        }
        // The landscape screen starts without a permission check, and cameraOpening stays true
        // until onResume clears it.
        if (preferLandscapeMode) {
            Intent intent = new Intent(this, CaptureCameraActivity_Land.class);
            startActivity(intent);
            return;
        }
        // Clearing the flag before asking lets the next tap try again. Request code 1 is the code
        // onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraOpening = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // With the permission granted, the scanner opens in single-scan mode.
            CameraConfig.openScanner(this, ScanSource.SINGLE);
        }
    }

    @Override
    public final void shareBySms() {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("sms:"));
            smsIntent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            startActivity(smsIntent);
        } catch (Exception e) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            try {
                startActivity(smsIntent);
            } catch (Exception secondException) {
                Log.e(logTag, "error launching sms app", e);
            }
        }
    }

    /**
     * Shown through the application context for the long duration.
     */
    public final void showToast(String messageText) {
        Toast.makeText(getApplicationContext(), messageText, Toast.LENGTH_LONG).show();
    }

    /**
     * Handles taps on the camera entry. On a device with no camera the fab menu is toggled and
     * nothing opens. Otherwise the camera opens directly when permission is held, or permission is
     * requested with code 1.
     */
    public void launchCamera(View v) {
        if (Camera.getNumberOfCameras() == 0) {
            fabMenu.toggle(true);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public PaymentSheet getPresenter() {
        if (presenter == null) {
            presenter = new PaymentSheet(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackManager callbackManager = facebookHelper.callbackManager;
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (fabMenu != null) {
            if (fabMenu.isOpened()) {
                fabMenu.close(true);
                return;
            }
        }
        try {
            super.onBackPressed();
        } catch (NullPointerException npe) {
            CrashReporter.getInstance().recordException(npe);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super runs first, then the Facebook callbacks and the preference listener are registered
        // once per created activity.
        super.onCreate(savedInstanceState);

        facebookHelper.registerCallbacks(this);

        PreferenceStore.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showMenu) {
            getMenuInflater().inflate(R.menu.main, menu);
            MenuItem item = menu.findItem(R.id.action_notifications);
            notificationsActionView = item.getActionView();
            notificationsActionView.setOnClickListener(new ActionClickListener3(0, this, item));
            // Counts notifications since the stored time of the last visit. The default of 0 is
            // the epoch, so before any visit every notification counts.
            long count = NotificationHelper.countSince(new Date(
                    CoreApplication.instance.getPreferences().getLong("last_visit_to_notifications", 0L)));
            if (notificationsActionView != null) {
                // The in-menu badge gets false as its third argument here; the event handler and
                // the second refresh in onResume pass true.
                ViewHolderHelper.showBadge(count, notificationsActionView, false);
                try {
                    // The narrowing cast keeps only the low 32 bits, which changes only counts
                    // above Integer.MAX_VALUE.
                    int badgeCount = (int) count;
                    CoreApplication context = CoreApplication.instance;
                    try {
                        // Throws when the launcher does not support badges; that case is caught
                        // and ignored.
                        ShortcutBadger.applyCountOrThrow(context, badgeCount);
                    } catch (ShortcutBadgeException ignored) {
                        Log.isLoggable("ShortcutBadger", Log.DEBUG);
                    }
                } catch (Exception ignored) {
                    // The launcher badge is optional.
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationsUpdatedEvent notificationsBadgeEvent) {
        // The badge count is read again from the last visit to the notifications screen.
        long count = NotificationHelper.countSince(new Date(
                CoreApplication.instance.getPreferences().getLong("last_visit_to_notifications", 0L)));
        if (notificationsActionView != null) {
            ViewHolderHelper.showBadge(count, notificationsActionView, true);
            try {
                int badgeCount = (int) count;
                CoreApplication context = CoreApplication.instance;
                try {
                    ShortcutBadger.applyCountOrThrow(context, badgeCount);
                } catch (ShortcutBadgeException ignored) {
                    Log.isLoggable("ShortcutBadger", Log.DEBUG);
                }
            } catch (Exception ignored) {
                // The launcher badge is optional.
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent and getIntentExtras calls see the
        // newest extras.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case R.id.action_winelist_scanner:
                intent = new Intent(this, WineListResultActivity.class);

                // The demo marker and a File in the cache directory are passed as extras; a File
                // is Serializable, so it fits in an intent.
                intent.putExtra("demo", "AboutWineListScannerActivity");
                intent.putExtra("high_res_image", new File(getCacheDir(), "demoWinelistFull.webp"));
                startActivity(intent);
                return true;
            case R.id.action_faq_help:
                CrashReporter.getInstance().recordException(new RuntimeException("FAQ & Help"));

                // The help articles are fetched with the default scope and language, and the
                // callback receives the result.
                CustomerServiceCallback callback = new CustomerServiceCallback(this, 7);
                ActivityHelper.start(new ArticleRequest(ContentScope.DEFAULT, ContentLanguage.DEFAULT, this, callback));
                return true;

            case R.id.action_push:
                startActivity(new Intent(this, SecretTestActivity.class));
                return true;
            case R.id.action_smart_order_weight:
                intent = new Intent(this, SmartOrderWeightActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_smart_order_change_values:
                intent = new Intent(this, SmartOrderChangeValuesActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_smart_order_tracking:
                intent = new Intent(this, SmartOrderTrackingActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_tracking_overview:
                intent = new Intent(this, TrackingOverviewActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_expire:
                // Logs out on the server with EmptyCallback, so neither success nor failure is
                // shown.
                api.logout().enqueue(new EmptyCallback());
                return true;
            case R.id.action_expire_access_token:
                // Expires the current access token and reports the outcome in a toast;
                // isSuccessful is true only for 2xx codes.
                api.expireToken(UserSession.oauth.getAccessToken(), null).enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        showToast("action_expire_access_and_refresh_token failure!");
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            showToast("action_expire_access_and_refresh_token success!");
                        } else {
                            showToast("action_expire_access_and_refresh_token failure!");
                        }
                    }
                });
                return true;
            case R.id.action_expire_access_and_refresh_token:
                // This item also calls logout, but unlike the plain expire item it reports the
                // result in a toast.
                api.logout().enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        showToast("action_expire_access_and_refresh_token failure!");
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Non-2xx responses count as failure.
                        if (response.isSuccessful()) {
                            showToast("action_expire_access_and_refresh_token success!");
                        } else {
                            showToast("action_expire_access_and_refresh_token failure!");
                        }
                    }
                });
                return true;
            case R.id.action_recover:
                Intent recoverIntent = new Intent(this, SignInRecoveryActivity.class);
                recoverIntent.putExtra("recovered_email", "tester@mail.example");
                startActivity(recoverIntent);
                return true;
            case R.id.action_storefront:
                intent = new Intent(this, ExploreResultsActivity.class);
                // The storefront receives a fixed merchant id as a long extra.
                intent.putExtra("merchant_id", 18554L);
                startActivity(intent);
                return true;
            case R.id.action_settings:
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SETTINGS);
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_share:
                Analytics.getInstance().track(Analytics.AnalyticsEvent.OVERFLOW_MENU_SHARE_APP);
                CameraConfig.shareApp(this);
                return true;
            case R.id.action_tweaks_override:
                startActivity(new Intent(this, OverrideTweaksActivity.class));
                return true;
            case android.R.id.home:
                // The Up button finishes the activity, letting a shared-element return transition
                // play first.
                supportFinishAfterTransition();
                return true;
            case R.id.action_compare:
                intent = new Intent(this, CompareWinesActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_killswitch:
                // The task runs on a single-thread executor created for this tap, off the main
                // thread.
                Executors.newSingleThreadExecutor().execute(new androidx.compose.ui.platform.DispatchRunnable(this, 11));
                return true;
            case R.id.action_notifications:
                Intent notificationsIntent = new Intent(this, NotificationsActivity.class);
                startActivity(notificationsIntent);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_MENU_BUTTON_NOTIFICATION);
                return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    switch (grantResults[0]) {
                        case PackageManager.PERMISSION_DENIED:
                            if (fabMenu != null) {
                                fabMenu.toggle(true);
                                break;
                            }
                            break;
                        case PackageManager.PERMISSION_GRANTED:
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // If the permission still reads as not granted, it is requested
                                // again with the same code.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                                break;
                            } else {
                                openCamera();
                                break;
                            }
                    }
                    // Return once any non-empty result is handled, so the empty-result branch
                    // below runs only when grantResults is empty.
                    return;
                } else if (fabMenu != null) {
                    fabMenu.toggle(true);
                    return;
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the camera screen clears the guard, so the camera can be opened again.
        cameraOpening = false;
        // The badge is worked out and applied twice in a row, first with false and then with true
        // as the third argument, the same pattern as onCreateOptionsMenu followed by the event
        // handler.
        long count = NotificationHelper.countSince(new Date(
                CoreApplication.instance.getPreferences().getLong("last_visit_to_notifications", 0L)));
        if (notificationsActionView != null) {
            ViewHolderHelper.showBadge(count, notificationsActionView, false);
            int badgeCount = (int) count;
            try {
                CoreApplication context = CoreApplication.instance;
                try {
                    ShortcutBadger.applyCountOrThrow(context, badgeCount);
                } catch (ShortcutBadgeException ignored) {
                    Log.isLoggable("ShortcutBadger", Log.DEBUG);
                }
            } catch (Exception ignored) {
                // The launcher badge is optional.
            }
        }
        long updatedCount = NotificationHelper.countSince(new Date(
                CoreApplication.instance.getPreferences().getLong("last_visit_to_notifications", 0L)));
        if (notificationsActionView != null) {
            ViewHolderHelper.showBadge(updatedCount, notificationsActionView, true);
            int badgeCount = (int) updatedCount;
            try {
                CoreApplication context = CoreApplication.instance;
                try {
                    ShortcutBadger.applyCountOrThrow(context, badgeCount);
                } catch (ShortcutBadgeException ignored) {
                    Log.isLoggable("ShortcutBadger", Log.DEBUG);
                }
            } catch (Exception ignored) {
                // The launcher badge is optional.
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering the same subscriber twice makes EventBus throw, so registration is skipped
        // when onStart runs again without an onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Looked up here rather than in onCreate, so subclasses only need the view present by the
        // time the activity starts.
        fabMenu = findViewById(R.id.fab);
        if (fabMenu != null) {
            // The bottom-navigation behavior is set only when the menu sits directly in a
            // CoordinatorLayout; other parents keep their own layout params.
            if (fabMenu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) fabMenu.getLayoutParams()).setBehavior(new BottomNavigationBehavior<FloatingActionMenu>());
            }
            fabMenu.setOnMenuButtonClickListener(new com.facebook.ClickDispatcher(this, 9));
            fabMenu.findViewById(R.id.fab_label).setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(this, 7));

            fabMenu.findViewById(R.id.fab_winelist).setOnClickListener(new com.stripe.android.paymentsheet.ClickDispatcher(this, 6));
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so events that arrive while stopped are not
        // delivered here.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void shareToTwitter() {
        if (NetworkUtils.isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "ShareIntent");
            bundle.putString("tweetmsg", getString(R.string.tell_a_friend_twitter_message));

            Intent i = new Intent(getApplicationContext(), ShareToTwitterActivity.class);
            i.putExtra("data", bundle);
            startActivity(i);
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ShowErrorDialogEvent showErrorDialogEvent) {
        EventBus.getDefault().removeStickyEvent(showErrorDialogEvent);
        ErrorDialogHelper.showError(this, showErrorDialogEvent.error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PriceTappedEvent priceTappedEvent) {
        EventTracker.TrackingEvent.PRICE_TAPPED.track(priceTappedEvent.trackingProperties, analysis);
        ShareEventBuilder builder = new ShareEventBuilder(this);
        builder.vintage = priceTappedEvent.vintage;
        builder.price = priceTappedEvent.price;
        builder.merchant = priceTappedEvent.merchant;
        builder.source = priceTappedEvent.source;
        builder.wine = priceTappedEvent.wine;
        builder.trackingProperties = priceTappedEvent.trackingProperties;
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ShowSurveyEvent showSurveyEvent) {
        EventBus.getDefault().removeStickyEvent(showSurveyEvent);
        // The shared prompter is created at most once, under the class lock, even if this handler
        // runs in several activities.
        synchronized (CensusSurveyPrompter.class) {
            if (CensusSurveyPrompter.instance == null) {
                CensusSurveyPrompter.instance = new CensusSurveyPrompter();
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only one census dialog is shown at a time.
        if (fragmentManager.findFragmentByTag("census tag") == null) {
            Bundle arguments = new Bundle();
            CensusDialogFragment censusDialog = new CensusDialogFragment();
            // The dialog gets the segment's config and its group.
            arguments.putSerializable("census segment config", showSurveyEvent.config);
            arguments.putString("group", showSurveyEvent.group);
            censusDialog.setArguments(arguments);
            censusDialog.show(fragmentManager, "census tag");
        }
    }

    /**
     * On a country change it clears the active voucher code, resets the coupon split flag and
     * sends the new country to analytics. On a state change it sends the new state. Either change
     * sets preferencesChanged; other keys are ignored.
     */
    public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_key_country".equals(key)) {
                preferencesChanged = true;
                // Two separate editors each apply one change; both are visible in memory at once.
                sharedPreferences.edit().remove("active_voucher_code").apply();
                sharedPreferences.edit().putBoolean("IGNORE_COUPON_SPLIT_VARIANT", false).apply();
                analysis.setCountry(sharedPreferences.getString(key, null));
            } else if ("pref_key_state".equals(key)) {
                preferencesChanged = true;
                analysis.setState(sharedPreferences.getString(key, null));
            }
        }
    }

    /**
     * Set to true by PreferenceListener when the country or state changes.
     */
    public boolean preferencesChanged = false;
}
