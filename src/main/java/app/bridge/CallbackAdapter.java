/*
 * Routes callbacks from many libraries and screens into one class. Each instance holds a target
 * object and an int kind, and every method casts target to the one type it serves and forwards to
 * it, updating that target's fields, views or results. An instance is therefore usable only
 * through the method that matches its target; any other method throws ClassCastException unless
 * the target also has that type. Only onActivityResult reads kind, which picks among the payment,
 * card-scan, camera-permission, shipping and checkout handlers. The other methods cover search,
 * map picks, paging, socket requests, image capture, ratings, Task chaining and config activation.
 */
package app.bridge;

import com.google.android.gms.maps.CameraUpdateFactory;

import app.adventure.AdventureManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import api.ApiConfig;

import app.adapters.IxdaTixListFragment;
import app.camera.ImageSaver;
import app.camera.ScanSource;
import app.checkout.LegalTermsHelper;
import app.checkout.flow.ShippingOptionsActivity2;
import app.clicks.CheckoutStep;
import app.events.EventCallback;
import app.feed.ExploreHost;
import app.listeners2.ExploreResultsRunnable;
import app.session.UserSession;
import app.ui.ProfileFragment2;
import app.ui2.AccountNavigator;
import app.ui2.AlertPopup;
import app.ui2.BitmapStore;
import app.ui2.Debouncer;
import app.ui2.ImageScanner;
import app.userlist.FeaturedUserDataSource;
import app.userlist.LoadState;

import binder.SwitchAdapter;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController;
import com.stripe.android.stripecardscan.cardimageverification.CardImageVerificationSheet;
import com.stripe.android.stripecardscan.cardimageverification.CardImageVerificationSheetResult;
import com.stripe.android.stripecardscan.cardscan.CardScanSheet;
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult;
import com.stripe.android.stripecardscan.scanui.ScanFragment;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.jsonModels.Mode;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.viewModels.EditorialArticleViewModel;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.HttpUrl;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.maps.GoogleMap;
import androidx.paging.PageKeyedDataSource;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import java.util.concurrent.atomic.AtomicReference;
import app.compat.LibraryInternals;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Shared callback object; {@code kind} selects the handler for activity results.
 */
public final class CallbackAdapter
        implements SynchronizationGuard.CriticalSection,
                Deferred.DeferredHandler,
                Continuation,
                SuccessContinuation,
                ActivityResultCallback,
                GoogleMap.OnMapClickListener,
                com.lapism.searchview.SearchAdapter.OnSearchItemClickListener,
                SwitchAdapter.SwitchListener,
                net.sourceforge.opencamera.cameracontroller.BitmapCapture.Callback,
                app.socket.SocketRequestFactory,
                AlertPopup.Listener,
                LegalTermsHelper.SuccessCallback,
                AdventureManager.Listener,
                OnSuccessListener,
                Debouncer.Listener,
                FeaturedUserDataSource.UserResultCallback,
                EventCallback,
                com.soltator.checkout.activities.AddressFinderAdapter.Listener,
                Preference.OnPreferenceClickListener,
                EditorialArticleViewModel.FailureCallback {

    /**
     * Read only by onActivityResult. Kinds 4 to 9 and 15 have their own branch, and any other
     * value, for example 3 or 16, falls to the checkout-step default.
     */
    public final int kind;
    /**
     * The callee for every method. Its runtime type must match the cast in whichever method is
     * invoked, so it is fixed for the instance's whole life.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Search text for the explore list. A blank query becomes null. For example, "  merlot " is
     * stored as "merlot", and "   " is stored as null, which the activity treats as no query.
     */
    @Override
    public final void onText(String str) {
        IxdaTixListFragment ixdaTixListFragment = (IxdaTixListFragment) this.target;
        ExploreHost host = ixdaTixListFragment.host;
        String trimmed = str.trim();
        // Precondition: the fragment's host must be an ExploreResultsActivity, or this cast
        // throws.
        ExploreResultsActivity activity = (ExploreResultsActivity) host;
        activity.searchQuery = !TextUtils.isEmpty(trimmed) && trimmed.trim().length() > 0 ? trimmed.trim() : null;
        // runOnUiThread runs the runnable at once when already on the UI thread, so it may run
        // before the clear below. Off the UI thread it is only queued, so the clear happens first.
        activity.runOnUiThread(new ExploreResultsRunnable(activity, 1));
        ixdaTixListFragment.results.clear();
    }

    @Override
    public final void onSearchItemClick(View view) {
        ScannedAtActivity scannedAtActivity = (ScannedAtActivity) this.target;
        // The chosen place is taken from the row's visible label, not from a data model. The same
        // string becomes both the selection and the search field's text.
        String scannedPlaceName = ((TextView) view.findViewById(R.id.textView_item_text)).getText().toString();
        scannedAtActivity.selectedPlace = scannedPlaceName;
        scannedAtActivity.searchView.setQuery(scannedPlaceName);
    }

    /**
     * Picks the new place's location. The map keeps one marker, the activity keeps the
     * coordinates, and the camera centres on the pick.
     */
    @Override
    public final void onMapClick(LatLng latLng) {
        AddPlaceActivity addPlaceActivity = (AddPlaceActivity) this.target;
        AccountNavigator.hideKeyboard(addPlaceActivity.getApplicationContext(), addPlaceActivity.nameInput);
        addPlaceActivity.locationPicked = true;
        GoogleMap map = addPlaceActivity.map;
        // Clearing first removes the marker from any earlier click, so only the latest pick is
        // shown.
        map.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
        BitmapDescriptor markerIcon = addPlaceActivity.markerIcon;
        // The custom icon is used only once it has loaded. Until then the map's default marker
        // appears.
        if (markerIcon != null) {
            markerOptions.icon(markerIcon);
        }
        addPlaceActivity.map.addMarker(markerOptions);
        addPlaceActivity.latitude = latLng.latitude;
        addPlaceActivity.longitude = latLng.longitude;
        // Save is enabled only when name and address are both non-blank after trimming. This
        // method never disables it, so a later pick with empty fields leaves the button as it was.
        if (addPlaceActivity.nameInput.getText().toString().trim().length() > 0 && addPlaceActivity.addressInput.getText().toString().trim().length() > 0) {
            addPlaceActivity.saveButton.setEnabled(true);
        }
        // Zoom level 15 is applied to the stored coordinates, so the view centres on the marker
        // just added.
        addPlaceActivity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addPlaceActivity.latitude, addPlaceActivity.longitude), 15.0f));
    }

    /**
     * Called when the deferred native crash component becomes available. It publishes that
     * component into the proxy's member named availableNativeComponent, read through
     * LibraryInternals.get, so later readers of that AtomicReference see it.
     */
    @Override
    public final void handle(Provider deferred) {
        CrashlyticsNativeComponentDeferredProxy component = (CrashlyticsNativeComponentDeferredProxy) this.target;
        Log.isLoggable("FirebaseCrashlytics", 3);
        ((AtomicReference) LibraryInternals.get(component, "availableNativeComponent")).set((CrashlyticsNativeComponent) deferred.get());
    }

    @Override
    public final void onFailure() {
        LoadState loadState = LoadState.FAILED;
        EditorialArticleViewModel editorialArticleViewModel = (EditorialArticleViewModel) this.target;
        // postValue can be called from a background thread. Observers get FAILED on the main
        // thread.
        editorialArticleViewModel.loadState.postValue(loadState);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        com.soltator.settings.SettingsFragment2 settingsFragment = (com.soltator.settings.SettingsFragment2) this.target;
        // The country code from the session is appended as a query parameter, so the page opened
        // depends on the current session's country.
        settingsFragment.openUrl("https://www.grapes.example/privacy?country=" + UserSession.getCountry3());

        // Returning true tells the preference framework the click was handled.
        return true;
    }

    @Override
    public final void onResult(ArrayList list, Long key) {
        // The loaded page is passed on unchanged. The paging library appends or prepends it
        // depending on which load this callback belongs to.
        PageKeyedDataSource.LoadCallback callback = (PageKeyedDataSource.LoadCallback) ((PageKeyedDataSource.LoadCallback) this.target);

        // key is the adjacent page's key: the next one after loadAfter, the previous one after
        // loadBefore.
        callback.onResult(list, key);
    }

    @Override
    public final Request buildAutocompleteRequest() {
        // The target is the list of context user ids. It may be null or empty, and then the
        // parameter is left off.
        List list = (List) this.target;

        String url = (ApiConfig.baseUrl() + "/v/9.0.0/ws/users/search").replaceFirst("^ws", "http");
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        HttpUrl.Builder parse = builder.build().newBuilder();
        if (list != null && !list.isEmpty()) {
            // The ids are joined with commas. For example, [12, 34] becomes
            // context_user_ids=12,34.
            parse.addQueryParameter("context_user_ids", TextUtils.join(",", list));
        }
        Request.Builder request = new Request.Builder();
        request.url(parse.build().toString().replaceFirst("^http", "ws"));
        // The bearer token is read from the session at build time, so each request carries the
        // token current at that moment.
        request.addHeader("Authorization", "Bearer " + UserSession.oauth.getAccessToken());
        return request.build();
    }

    /**
     * Stores a captured frame as an image file, records it for the fragment's scan source, then
     * hands the file to the fragment.
     */
    public final void onBitmapCaptured(Bitmap bitmap) {
        CameraFragment cameraFragment = (CameraFragment) this.target;
        try {
            File file = BitmapStore.createImageFile();
            BitmapStore.writeBitmap(bitmap, file);
            ScanSource scanSource = cameraFragment.scanSource;
            // The save mode depends on the scan source: SINGLE uses Mode.LISTED, and any other
            // source uses Mode.PERSISTED.
            ImageSaver.saveCapture(file, scanSource, scanSource == ScanSource.SINGLE ? Mode.LISTED : Mode.PERSISTED);
            cameraFragment.onImageSaved(file);
        } catch (IOException e) {
            // If creating or writing the file fails, the error is only logged, and onImageSaved is
            // not called for this capture.
            Log.e("CameraFragment", "IOException", e);
        }
    }

    /**
     * There are three outcomes. If hidden is set, all rating UI is hidden. If no rating exists
     * yet, the rate prompt is shown. If a rating exists, the user's rating is shown. ratingHandled
     * is false only in the prompt case.
     */
    public final void onUserRatingLoaded(Float rating, String year, boolean hidden) {
        ReviewHostActivity reviewHostActivity = (ReviewHostActivity) this.target;
        if (hidden) {
            reviewHostActivity.ratingHandled = true;
            reviewHostActivity.binding.rateButton.setVisibility(View.GONE);
            reviewHostActivity.binding.rateHint.setVisibility(View.GONE);
            reviewHostActivity.binding.userRatingLayout.setVisibility(View.GONE);
        } else if (rating == null) {
            reviewHostActivity.ratingHandled = false;
            // The prompt is built from the view model's current rating data, which may be null if
            // nothing has been posted yet.
            reviewHostActivity.showRatePrompt(reviewHostActivity.viewModel.ratingData.getValue());
        } else {
            reviewHostActivity.ratingHandled = true;
            reviewHostActivity.binding.rateButton.setVisibility(View.GONE);
            reviewHostActivity.binding.rateHint.setVisibility(View.GONE);
            reviewHostActivity.binding.userRatingLayout.setVisibility(View.VISIBLE);
            // An empty or null year selects the plain label. Otherwise the year is formatted into
            // the edition label.
            String label = TextUtils.isEmpty(year) ? reviewHostActivity.getString(R.string.you_rated_it_basic)
                    : reviewHostActivity.getString(R.string.you_rated_the_year_edition_basic, year);
            SpannableString underlined = new SpannableString(label);
            // The underline covers the whole label, from index 0 to its length.
            underlined.setSpan(new UnderlineSpan(), 0, underlined.length(), 0);
            reviewHostActivity.binding.userRatingLabel.setText(underlined);
            reviewHostActivity.binding.userRatingValue.setText(com.soltator.views.TextUtils.getRatingString(rating.floatValue()));
            // The avatar URL comes from shared preferences. If it is missing or empty, the
            // placeholder drawable is set directly.
            String logoUrl = reviewHostActivity.preferences.getString("pref_key_logo", null);
            if (!TextUtils.isEmpty(logoUrl)) {
                RequestCreator imageRequest = Picasso.get().load(logoUrl);
                Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                imageRequest.transform(profileImageTransformation);
                imageRequest.fit();
                imageRequest.centerCrop();
                // The placeholder and the error drawable are the same, so a failed load looks like
                // no avatar.
                imageRequest.placeholder(R.drawable.ic_user_placeholder_round);
                imageRequest.error(R.drawable.ic_user_placeholder_round);
                imageRequest.into(reviewHostActivity.binding.userAvatar, null);
            } else {
                reviewHostActivity.binding.userAvatar.setImageResource(R.drawable.ic_user_placeholder_round);
            }
            // The star's tint is chosen from the rating value.
            reviewHostActivity.binding.ratingStar.setImageTintList(ReviewViewHelper.getIconTintForRating(rating));
        }
    }

    // The address finder's suggestion rows
    @Override
    public final void onAddressClick(com.soltator.jsonModels.AddressWSPayload suggestion) {
        ((com.soltator.checkout.activities.AddressFinderActivity) this.target).onAddressSelected(suggestion);
    }

    /**
     * The loaded list is split by the AdventureManager singleton into primary and secondary items,
     * and both go to the profile in one update.
     */
    public final void onItemsLoaded(List list) {
        ProfileFragment2 profileFragment = (ProfileFragment2) this.target;
        profileFragment.updateAdventures(AdventureManager.getInstance().primaryItems(list), AdventureManager.getInstance().secondaryItems(list));
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Kinds 4 to 9 only cast the result and pass it to the matching payment, card-scan or
        // camera-permission callback. A result of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 4:
                ((GooglePayLauncher.ResultCallback) this.target).onResult((GooglePayLauncher.Result) obj);
                return;
            case 5:
                ((PaymentLauncherViewModel) this.target)
                        .onPaymentFlowResult$payments_core_release((PaymentFlowResult.Unvalidated) obj);
                return;
            case 6:
                ((DefaultFlowController) this.target)
                        .onGooglePayResult$paymentsheet_release((GooglePayPaymentMethodLauncher.Result) obj);
                return;
            case 7:
                ((CardImageVerificationSheet.CardImageVerificationResultCallback) this.target)
                        .onCardImageVerificationSheetResult((CardImageVerificationSheetResult) obj);
                return;
            case 8:
                ((CardScanSheet.CardScanResultCallback) this.target).onCardScanSheetResult((CardScanSheetResult) obj);
                return;
            case 9:
                ((ScanFragment) this.target).onCameraPermissionResult((Boolean) obj);
                return;
            case 15: {
                ShippingOptionsActivity2 shippingOptionsActivity2 = (ShippingOptionsActivity2) this.target;
                ActivityResult result = (ActivityResult) obj;
                // A cancelled or other result is ignored.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // Without the pickup_location extra, nothing changes.
                        if (intent.hasExtra("pickup_location")) {
                            PickupLocation pickupLocation = (PickupLocation) intent.getSerializableExtra("pickup_location");
                            CarrierService carrierService = shippingOptionsActivity2.selectedService;
                            // The cart is updated only when a carrier service is already selected
                            // and the returned location is not null. It then sends the service's
                            // system id and the pickup location id.
                            if (carrierService != null && pickupLocation != null) {
                                shippingOptionsActivity2.updateCart(carrierService.carrierServiceSystemId, pickupLocation.id);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                CheckoutStep checkoutStep = (CheckoutStep) this.target;
                ActivityResult result = (ActivityResult) obj;
                // Only RESULT_OK refreshes the checkout step, labelled "Address Confirmation". A
                // cancelled result leaves it unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    checkoutStep.refresh("Address Confirmation");
                }
                return;
            }
        }
    }

    /**
     * Receives a text-recognition result and passes only its full recognised text to the scanner
     * listener.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((ImageScanner.Listener) this.target).onScanned(((com.google.mlkit.vision.text.Text) obj).getText());
    }

    /**
     * Copies a finished Task's outcome into the target TaskCompletionSource: the result on
     * success, the exception otherwise. The continuation itself returns null.
     */
    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A cancelled task is not successful and carries no exception, so in that case this
            // throws NullPointerException instead of completing the source.
            Objects.requireNonNull(exception);
            source.setException(exception);
        }
        return null;
    }

    /**
     * Runs after the legal terms step succeeds and opens delivery options for this order.
     */
    @Override
    public final void onSuccess() {
        IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity = (IxdaTixOrderSummaryActivity) this.target;
        // The address is copied from the view before the intent data is attached, so the extra
        // carries the address currently entered.
        ixdaTixOrderSummaryActivity.addressIntentData.shippingAddress = ixdaTixOrderSummaryActivity.addressView.getAddress();
        Intent intent = new Intent(ixdaTixOrderSummaryActivity, DeliveryIntermediateActivity.class);
        intent.putExtra("countryCode", UserSession.getCountry3());
        intent.putExtra("CurrencyCode", ixdaTixOrderSummaryActivity.getCurrencyCode());
        intent.putExtra("wine_club_id", ixdaTixOrderSummaryActivity.ixdaTix.id);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", ixdaTixOrderSummaryActivity.addressIntentData);
        intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
        // Request code 1003 identifies this launch when its result comes back to the activity.
        ixdaTixOrderSummaryActivity.startActivityForResult(intent, 1003);
    }

    /**
     * Ignores the previous step's value and returns the activation Task, so the chain completes
     * only when activation does.
     */
    @Override
    public final Task then(Object obj) {
        return ((FirebaseRemoteConfig) this.target).activate();
    }

    /**
     * Runs inside the synchronization guard's critical section and returns the client metrics
     * loaded from the store.
     */
    @Override
    public final Object execute() {
        return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
    }
}
