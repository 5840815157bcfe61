/*
 * Drives the review screen's share and place rows. It observes the ReviewViewModel obtained for
 * the host activity, fills a ReviewDetailsAdapter, and switches share targets through flags on the
 * view model. When its view is created, it fetches offline places if no place is chosen, turns on
 * Instagram and Twitter sharing from preferences and device state, and refreshes or starts a
 * Facebook login. Facebook login and feed dialog results come back through onActivityResult, which
 * updates adapter row 2 and the Facebook flag. The host must implement ReviewUiCallbacks, and
 * viewModel is only set once onViewCreated runs.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.databinding.FragmentReviewActionsBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.crash.CrashReporter;
import app.database.AppDatabase;
import app.decoration.DividerDecoration;
import app.feed.ReviewDetailsAdapter;
import app.listeners2.CallbackDispatcher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.observers.ViewUpdateObserver;
import androidx.core.content.ContextCompat;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import app.ui2.AccountNavigator;
import app.ui2.PlaceRepository;
import app.ui2.ReviewShareHelper;
import app.ui2.TwitterAccount;
import app.ui2.ViewModelHelper;

import soltator.web.app.R;
import dagger.hilt.EntryPoints;
import javax.inject.Inject;

public class ReviewActionsFragment2
    extends Fragment
    implements ReviewDetailsAdapter.Listener, ui.TasteProfileObserver {
    public static final int ZERO = 0;
    /**
     * Built in the constructor, so it exists before the fragment is attached.
     */
    public final ReviewShareHelper helper;
    public TwitterAuthClient tracker;
    /**
     * Null until onViewCreated, so the flag and place methods must not run before that point.
     */
    public ReviewViewModel viewModel;
    public CallbackManager callbackManager;
    public FragmentReviewActionsBinding binding;
    public ReviewDetailsAdapter reviewAdapter;
    /**
     * The host activity, stored in onAttach and passed to the adapter.
     */
    public ReviewUiCallbacks listener;
    @Inject
    public SoltatorGoRestInterface soltatorApi;
    public File tempFile;
    /**
     * Run when a Facebook feed dialog result arrives, for any result code. It is skipped while
     * null.
     */
    public ReviewViewModel.CompletionCallback feedDialogCallback;
    /**
     * Set when a token refresh succeeds. While it is null, loginOrRefreshFacebook starts a full
     * login instead.
     */
    public AccessToken accessToken;
    /**
     * Holds the last value passed to loginOrRefreshFacebook, read from the profile_modified
     * preference in onViewCreated.
     */
    public boolean profileModified;

    public ReviewActionsFragment2() {
        helper = new ReviewShareHelper();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity must implement ReviewUiCallbacks. Any other context makes the attach
        // fail with ClassCastException.
        if (context instanceof ReviewUiCallbacks) {
            this.listener = (ReviewUiCallbacks) context;
            return;
        }
        throw new ClassCastException("activity must implement Callback");
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        (this.binding = FragmentReviewActionsBinding.inflate(layoutInflater, viewGroup, false)).reviewActions.setItemAnimator(null);
        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        // The adapter gets the host callbacks and this fragment as its taste profile observer.
        this.reviewAdapter = new ReviewDetailsAdapter(this.listener, this);
        // The view model is looked up for the activity rather than this fragment, so the screen's
        // other parts can read the same place and flags.
        this.viewModel = (ReviewViewModel) ViewModelHelper.getInstance().getViewModel(this.requireActivity(), ReviewViewModel.class);
        this.viewModel.place.observe(this.getViewLifecycleOwner(), new ReviewObserver(this, 0));
        // Runs after the place observer is registered. It only makes a network call while no place
        // is set.
        this.loadOfflinePlaces();
        this.viewModel.price.observe(this.getViewLifecycleOwner(), new PriceIntentObserver(this, 0));
        // Receives the ids that loadOfflinePlaces posts when its request succeeds.
        this.viewModel.itemIds.observe(this.getViewLifecycleOwner(), new androidx.lifecycle.CallbackObserver(this, 23));
        this.viewModel.isBusy.observe(this.getViewLifecycleOwner(), new ViewUpdateObserver(this, 19));
        this.viewModel.flags.observe(this.getViewLifecycleOwner(), new com.stripe.android.paymentsheet.ObserverDispatcher(this, 17));
        this.viewModel.actionCallback.observe(this.getViewLifecycleOwner(), new ReviewObserver(this, 1));
        final DividerDecoration dividerDecoration = new DividerDecoration(this.getContext());
        dividerDecoration.setDivider(ContextCompat.getDrawable(this.getContext(), R.drawable.smoke_bright_backdrop_divider));
        this.binding.reviewActions.addItemDecoration(dividerDecoration);
        this.binding.reviewActions.setAdapter(this.reviewAdapter);
        this.tracker = new TwitterAuthClient();
        this.viewModel.intent.observe(this.getViewLifecycleOwner(), new PriceIntentObserver(this, 1));
        // Instagram sharing is offered only when its preference is on and the Instagram app is
        // installed.
        if (CoreApplication.instance.getWinePreferences().getBoolean("instagram_sharing_button", false) && isAppInstalled(this.getActivity(), "com.instagram.android")) {
            this.setShareEnabled(ReviewDetailsAdapter.ShareTarget.INSTAGRAM, true);
        }
        if (AccessToken.getCurrentAccessToken() != null) {
            final String token = AccessToken.getCurrentAccessToken().getToken();
            // Facebook is refreshed only with a non-empty SDK token and the Facebook sharing
            // preference on. Otherwise its flag is left unchanged here.
            if (!TextUtils.isEmpty(token) && CoreApplication.instance.getWinePreferences().getBoolean("fb_sharing_button", false)) {
                final boolean boolean1 = CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false);
                this.loginOrRefreshFacebook(boolean1);
            }
        }
        // Twitter sharing needs both a connected account and its preference.
        if (TwitterAccount.isConnected() && CoreApplication.instance.getWinePreferences().getBoolean("twitter_sharing_button", false)) {
            this.setShareEnabled(ReviewDetailsAdapter.ShareTarget.TWITTER, true);
        }
        // ActionRunnable case 26 runs on a new background thread, not on the main thread.
        new Thread(new androidx.activity.ActionRunnable(this, 26)).start();
    }

    // The offline places' ids go to the place row (CallbackObserver case 23)
    @Override
    public ReviewDetailsAdapter getAdapter() {
        return this.reviewAdapter;
    }

    /** True when the app with this package name is installed on the device. */
    public static boolean isAppInstalled(final Context context, final String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed.
            // Flag 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (final android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Reloads what the screen shows from the view model's current place. */
    public final void refreshData() {
        this.loadOfflinePlaces();
    }

    public final boolean isShareEnabled(final ReviewDetailsAdapter.ShareTarget by) {
        // Reads the flag that setShareEnabled writes through the view model.
        return this.viewModel.isChecked(by);
    }

    public final void loadOfflinePlaces() {
        // Skips the request once a place exists, so refreshData does nothing then.
        if (this.viewModel.place.getValue() == null) {
            this.soltatorApi.getUserOfflinePlaces(CoreApplication.getCurrentUserId()).enqueue(new Callback<List<PlaceBackend>>() {
                @Override
                public final void onResponse(final Call<List<PlaceBackend>> apiCall, final Response<List<PlaceBackend>> apiResponse) {
                    if (apiResponse.isSuccessful()) {
                        final List<PlaceBackend> list = apiResponse.body();
                        final ArrayList<Long> itemIds = new ArrayList<>();
                        // All saves share one transaction, so the list is stored as a whole.
                        AppDatabase.beginTransaction();
                        try {
                            for (final PlaceBackend placeBackend : list) {
                                PlaceRepository.savePlaceBackend(placeBackend, false);
                                // Keeps at most two ids. For example, five places returned still
                                // give a list of only the first two local ids.
                                if (itemIds.size() < 2) {
                                    itemIds.add(placeBackend.getLocal_id());
                                }
                            }
                            // If a save throws first, this line is skipped, and endTransaction in
                            // finally then rolls the batch back.
                            AppDatabase.setTransactionSuccessful();
                        } finally {
                            AppDatabase.endTransaction();
                        }
                        // postValue works from whatever thread the callback runs on. The itemIds
                        // observer sees the list later, on the main thread.
                        ReviewActionsFragment2.this.viewModel.itemIds.postValue(itemIds);
                    }
                }

                @Override
                public final void onFailure(final Call<List<PlaceBackend>> apiCall, final Throwable t) {
                }
            });
        }
    }

    public final void setShareEnabled(final ReviewDetailsAdapter.ShareTarget by, final boolean b) {
        this.viewModel.setFlag(by, b);
    }

    /** Sharing to a network follows whether the account is connected. */
    public final void setConnected(final ReviewDetailsAdapter.SocialNetwork network, final boolean connected) {
        // ShareTarget needs a constant with the same name as the network. Otherwise valueOf throws
        // IllegalArgumentException.
        setShareEnabled(ReviewDetailsAdapter.ShareTarget.valueOf(network.name()), connected);
    }

    /**
     * Stores the flag, then refreshes a held token and fetches the user's profile, or starts a
     * read-permission login whose result arrives in onActivityResult.
     */
    public final void loginOrRefreshFacebook(final boolean profileModified) {
        this.profileModified = profileModified;
        // Tests this fragment's field, not AccessToken.getCurrentAccessToken, which onViewCreated
        // checks.
        if (this.accessToken != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public final void OnTokenRefreshed(final AccessToken accessToken) {
                    ReviewActionsFragment2.this.accessToken = accessToken;
                    // CallbackDispatcher case 6 gets the me-request response together with the
                    // refreshed token.
                    final GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken, new CallbackDispatcher(6, ReviewActionsFragment2.this, accessToken));
                    final Bundle parameters = new Bundle();
                    parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
                    newMeRequest.setParameters(parameters);
                    newMeRequest.executeAsync();
                }

                @Override
                public final void OnTokenRefreshFailed(final FacebookException ex) {
                    // A failed refresh still marks Facebook as checked and redraws row 2, the same
                    // row that a login result updates.
                    ReviewActionsFragment2.this.reviewAdapter.facebookChecked = true;
                    ReviewActionsFragment2.this.reviewAdapter.notifyItemChanged(2);
                }
            });
            return;
        }
        try {
            // The login result is delivered to this fragment's onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions((Fragment) this, Arrays.asList(AccountNavigator.READ_PERMISSIONS));
        } catch (Exception ex) {
            // A failure to start the login is logged and reported but not rethrown, so the screen
            // stays usable.
            Log.e("ReviewActionsFragment", "Exception", ex);
            CrashReporter.getInstance().recordException(ex);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with other request codes are ignored here after the superclass handles them.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            Bundle extras = null;
            if (intent != null) {
                extras = intent.getExtras();
            }
            if (extras != null) {
                // Matches the feed dialog action in the result extras. The resultCode is not
                // checked for this callback.
                if ("com.facebook.platform.action.request.FEED_DIALOG".equals(extras.getString("com.facebook.platform.protocol.PROTOCOL_ACTION")) && this.feedDialogCallback != null) {
                    this.feedDialogCallback.onComplete();
                }
                // Only a login result marks Facebook as checked and redraws row 2.
                if (extras.containsKey("com.facebook.LoginFragment:Result")) {
                    final ReviewDetailsAdapter.ShareTarget facebook = ReviewDetailsAdapter.ShareTarget.FACEBOOK;
                    this.reviewAdapter.facebookChecked = true;
                    this.reviewAdapter.notifyItemChanged(2);
                    // Any code but RESULT_OK turns Facebook sharing off, shows an error
                    // toast and returns before callbackManager is called.
                    if (resultCode != Activity.RESULT_OK) {
                        this.setShareEnabled(facebook, false);
                        CoreApplication.showToast(R.string.error);
                        return;
                    }
                }
                // Remaining Facebook results go to callbackManager when one is set.
                if (this.callbackManager != null) {
                    this.callbackManager.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }

    /**
     * Builds the wine label. The user's local corrections are used when they include a non-empty
     * wine name, and the vintage's own wine name is used otherwise. The result is null when
     * userVintage has no usable corrections and vintage is null.
     */
    public static String buildWineDisplayName(final UserVintage userVintage, final Vintage vintage) {
        String s = null;
        if (userVintage != null && userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) {
            final String s2 = userVintage.getLocal_corrections().getWinery_name();
            String s3;
            // A corrected year wins over the vintage's year. vintage must be non-null on this path
            // because its year is read.
            if (!TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())) {
                s3 = userVintage.getLocal_corrections().getVintage_year();
            } else {
                s3 = vintage.getYear();
            }
            // The year is appended only when the vintage has one. For example, winery "Alpha", no
            // corrected year and vintage year "2015" give "Alpha 2015". With an empty vintage year
            // the result is just the winery name, even when a corrected year exists.
            if (!TextUtils.isEmpty(vintage.getYear())) {
                s = new StringBuilder((s2 != null) ? s2 : "").append(" ").append((s3 != null) ? s3 : "").toString();
            } else {
                s = s2;
            }
        } else if (vintage != null) {
            // Example: wine name "Rioja" and year "2010" give "Rioja 2010". An empty year gives
            // just "Rioja", and a null name gives "" or " 2010".
            if (TextUtils.isEmpty(vintage.getYear())) {
                s = ((vintage.getLocal_wine().getName() != null) ? vintage.getLocal_wine().getName() : "");
            } else {
                s = ((vintage.getLocal_wine().getName() != null) ? vintage.getLocal_wine().getName() : "") + " " + vintage.getYear();
            }
        }
        return s;
    }

    public final void openPlayStore(final String s) {
        try {
            // Tries the market: scheme first. If no app handles it, it opens the web store page,
            // and a failure there is not caught.
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + s)));
        } catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + s)));
        }
    }
}
