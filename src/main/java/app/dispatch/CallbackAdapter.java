/*
 * Adapts many single-method callback interfaces onto one class, so a single object can serve as
 * any of them. Each instance pairs a target with an int kind. Every callback casts target to the
 * type that callback expects and, where several cases exist, switches on kind to choose the
 * action. Kinds not listed in a switch fall to its default branch. Some callbacks ignore kind
 * entirely. A kind paired with the wrong target type fails with ClassCastException only when that
 * callback actually fires.
 */
package app.dispatch;

import app.util.NetworkUtils;

import app.social.ui.UserViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.stripe.android.link.LinkActivityResult;
import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.paymentsheet.DefaultPaymentSheetLauncher;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController;
import com.stripe.android.stripecardscan.cardscan.CardScanSheet;
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult;
import com.stripe.android.view.AddPaymentMethodActivityStarter;
import com.stripe.android.view.PaymentMethodsActivity;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CropPhotoActivity;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.workers.SendFriendActionWorker;

import androidx.compose.runtime.State;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.firebase.appcheck.playintegrity.internal.GeneratePlayIntegrityChallengeResponse;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import app.compat.LibraryInternals;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;



import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import app.ui2.ImageScanner;
import app.ui2.AccountNavigator;
import app.ui2.FragmentNavigator;
import app.ui2.Debouncer;

import app.feed.FriendsListAdapter;
import app.feed.MentionAdapter;

import app.checkout.LocationHelper;

import app.clicks.AddressFinderHost;

import app.analytics.Analytics;

import app.dispatch3.DispatchRunnable;
import app.dispatch3.DispatchRunnable2;

import runnables.SwitchRunnable;

import app.ui.ProfileAdapter;

import app.followers.UserFollowersList;

import app.cards.WineryLocationCard;

import activity.feed.ActivityFeedAdapter;

import kotlin.jvm.functions.Function1;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.maps.GoogleMap;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

public final class CallbackAdapter
        implements ActivityResultCallback, SynchronizationGuard.CriticalSection, AccessibilityViewCommand, SuccessContinuation, BreadcrumbSource, Continuation, OnSuccessListener, Debouncer.Listener, ActivityFeedAdapter.FeedItemListener, FragmentNavigator.Callback, UserViewHolder.UserActionCallback, GoogleMap.OnMapClickListener, OnFailureListener, MentionAdapter.Listener {
    // selects which callback the target object receives
    public final int kind;
    /**
     * The object each callback acts on. Each method casts it to its own expected type, so target
     * and kind must be chosen together when the adapter is built.
     */
    public final Object target;

    /**
     * Both fields are final, so one instance keeps a single target and behaviour for its whole
     * life.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The lock on proxy keeps the check of its breadcrumb source and the add to its handler list
     * together. The handler always goes to the source, and is also kept in the list while the
     * source is a DisabledBreadcrumbSource.
     */
    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) target;
        synchronized (proxy) {
            if (LibraryInternals.get(proxy, "breadcrumbSource") instanceof DisabledBreadcrumbSource) {
                ((List) LibraryInternals.get(proxy, "breadcrumbHandlerList")).add(handler);
            }
            ((BreadcrumbSource) LibraryInternals.get(proxy, "breadcrumbSource")).registerBreadcrumbHandler(handler);
        }
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        // Kind 0 reads the State's current value on every result, so a Function1 that has been
        // replaced in the State since construction is the one invoked.
        switch (kind) {
            case 0: {
                State subject = (State) target;
                ((Function1) subject.getValue()).invoke(activityResult);
                return;
            }
            case 10: {
                LibraryInternals.call(Stripe3ds2TransactionActivity.class, "finishWithResult", (Stripe3ds2TransactionActivity) target,
                        (PaymentFlowResult.Unvalidated) activityResult);
                return;
            }
            case 11: {
                ((PaymentSheetResultCallback) target)
                        .onPaymentSheetResult((PaymentSheetResult) activityResult);
                return;
            }
            case 12: {
                ((DefaultFlowController) target).onLinkActivityResult((LinkActivityResult) activityResult);
                return;
            }
            case 13: {
                ((CardScanSheet.CardScanResultCallback) target).onCardScanSheetResult((CardScanSheetResult) activityResult);
                return;
            }
            case 14: {
                ((PaymentMethodsActivity) target)
                        .onAddPaymentMethodResult$payments_core_release((AddPaymentMethodActivityStarter.Result) activityResult);
                return;
            }
            // Any kind other than 0 and 10 to 14 lands here and treats target as a
            // CropPhotoActivity.
            default: {
                CropPhotoActivity activity = (CropPhotoActivity) target;
                ActivityResult preResult = (ActivityResult) activityResult;
                int resultCode = preResult.getResultCode();

                // RESULT_OK reports success and closes. RESULT_CANCELED recreates the
                // activity. Any other code is ignored.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        activity.recreate();
                    }
                } else {
                    // The result is set before finishing, so the launching screen receives
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.supportFinishAfterTransition();
                }
            }
        }
    }

    @Override
    public final void onAction() {
        // Kinds 23 and 24 refresh a friends list and a followers list. Every other kind refreshes
        // a ProfileAdapter.
        switch (kind) {
            case 23: {
                ((FriendsListAdapter) target).notifyDataSetChanged();
                return;
            }
            case 24: {
                ((UserFollowersList) target).refresh();
                return;
            }
            default: {
                ((ProfileAdapter) target).refresh();
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // The switch has only a default branch, so every kind forwards the exception unchanged to
        // an ImageScanner.FailureListener target.
        switch (kind) {
            default: {
                ((ImageScanner.FailureListener) target).onFailure(e);
            }
        }
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // Ignores view, arguments and kind. The returned object is unboxed to boolean, so the call
        // must yield a non-null Boolean.
        return (Boolean) LibraryInternals.call(BottomSheetDragHandleView.class, "expandOrCollapseBottomSheetIfPossible", target);
    }

    @Override
    public final Object then(Task task) {
        // Every Throwable, including the IOExceptions built below, is rethrown through sneakyThrow
        // with its original type instead of being wrapped.
        try {
            switch (kind) {
                case 6: {
                    // For kind 6 the result is false only when the task failed. A successful task
                    // gives true even when the report file could not be deleted, which is only
                    // logged as a warning.
                    boolean enqueued;
                    if (!task.isSuccessful()) {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                        enqueued = false;
                    } else {
                        CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                        report.getSessionId();
                        Log.isLoggable("FirebaseCrashlytics", 3);
                        File reportFile = report.getReportFile();
                        if (reportFile.delete()) {
                            reportFile.getPath();
                            Log.isLoggable("FirebaseCrashlytics", 3);
                        } else {
                            StringBuilder message = android.support.v4.media.e_2.j("Crashlytics could not delete report file: ");
                            message.append(reportFile.getPath());
                            Log.w("FirebaseCrashlytics", message.toString(), null);
                        }

                        enqueued = true;
                    }

                    // Boxed to Boolean, because then returns Object.
                    return enqueued;
                }
                default: {
                    String errorString;
                    // getResult(IOException.class) rethrows a task failure of that type directly
                    // as an IOException.
                    Bundle intentResponse = (Bundle) task.getResult(IOException.class);

                    String token;
                    if (intentResponse != null) {
                        String responseStr = intentResponse.getString("registration_id");
                        // registration_id takes precedence over unregistered, and either non-null
                        // value becomes the returned string. For example, a bundle holding only
                        // unregistered = "x" returns "x". An error field is consulted only when
                        // both are absent.
                        if (responseStr == null && (responseStr = intentResponse.getString("unregistered")) == null) {
                            errorString = intentResponse.getString("error");

                            // An error of "RST" is reported as INSTANCE_ID_RESET. Any other
                            // non-null error string becomes the exception message as is.
                            if ("RST".equals(errorString)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (errorString != null) {
                                throw new IOException(errorString);
                            }

                            // A bundle with none of the three keys is logged with a stack trace
                            // and then treated like an unavailable service.
                            Log.w("FirebaseMessaging", "Unexpected response: " + intentResponse, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                        token = responseStr;
                    } else {
                        // A null bundle gives the same SERVICE_NOT_AVAILABLE failure, but without
                        // the log line.
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    return token;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object execute() {
        // Ignores kind and returns whatever cleanUp returns, boxed to Object.
        return ((EventStore) target).cleanUp();
    }

    @Override
    public final void onSuccess(Object result) {
        // Kind 8 expects a Boolean result. Every other kind expects a Location and
        // reverse-geocodes it for the address finder screen.
        switch (kind) {
            case 8: {
                ((RemoteConfigManager) target).onFetchActivated((Boolean) result);
                return;
            }
            default: {
                LocationHelper helper = (LocationHelper) target;
                Location location = (Location) result;
                // A null location skips geocoding and goes straight to the error path at the end.
                if (location != null) {
                    try {
                        // Asks for at most one address. Geocoder can throw here, and that is
                        // caught below.
                        List<Address> fromLocation = new Geocoder(((AddressFinderHost) helper.host).activity)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (fromLocation != null && !fromLocation.isEmpty()) {
                            Address address = fromLocation.get(0);
                            // Builds a comma list of the address parts that are present. For
                            // example, an address with only a street and a country code gives
                            // "street,country," before trimming.
                            StringBuilder fields = new StringBuilder(100);
                            if (address.getThoroughfare() != null) {
                                fields.append("street,");
                            }
                            if (address.getSubLocality() != null || address.getLocality() != null) {
                                fields.append("city,");
                            }
                            if (address.getAdminArea() != null) {
                                fields.append("state,");
                            }
                            if (address.getPostalCode() != null) {
                                fields.append("zip code,");
                            }
                            if (address.getCountryCode() != null) {
                                fields.append("country,");
                            }
                            // Drops the trailing comma, so "street,country," becomes
                            // "street,country". If no part was present the length is 0,
                            // setLength(-1) throws, and the catch sends the flow to the error path
                            // without tracking anything.
                            fields.setLength(fields.length() - 1);
                            Serializable[] properties = {"Fields", "[" + fields.toString() + "]"};
                            Analytics.getInstance()
                                    .track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND,
                                    properties);
                            ((AddressFinderHost) helper.host).activity.runOnUiThread(new SwitchRunnable(18, helper, address));
                            // Returning here is what keeps the loading reset and the error message
                            // below from running after a success.
                            return;
                        }
                    } catch (Exception e) {
                        // any geocoding failure falls through to the error below
                    }
                }
                // Reached on a null location, an empty or null geocoder list, or any exception. It
                // turns off loading and shows the location error.
                AddressFinderActivity activity = ((AddressFinderHost) helper.host).activity;
                activity.showLoading(false);
                helper.showError(R.string.location_error);
                return;
            }
        }
    }

    @Override
    public final Task then(Object result) {
        // Kind 4 chains a Play Integrity token request onto the challenge response. Every other
        // kind ignores result and returns an already completed task holding target as a
        // FetchResponse.
        switch (kind) {
            case 4: {
                PlayIntegrityAppCheckProvider request = (PlayIntegrityAppCheckProvider) target;
                GeneratePlayIntegrityChallengeResponse response = (GeneratePlayIntegrityChallengeResponse) result;
                IntegrityManager client = request.integrityManager;
                // request.projectNumber must be a decimal number, otherwise parseLong throws
                // NumberFormatException.
                Long projectNumber = Long.parseLong(request.projectNumber);
                String nonce = response.challenge;
                // A missing challenge fails with NullPointerException before any integrity request
                // is made.
                if (nonce == null) {
                    throw new NullPointerException("Null nonce");
                } else {
                    return client.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).setCloudProjectNumber(projectNumber).build());
                }
            }
            default: {
                return Tasks.forResult((ConfigFetchHandler.FetchResponse) target);
            }
        }
    }

    @Override
    public final void onSuccess() {
        // Ignores kind. When offline it only shows the offline message and enqueues nothing.
        FacebookFriendsActivity targetActivity = (FacebookFriendsActivity) target;
        if (!NetworkUtils.isOnline()) {
            NetworkUtils.showOfflineMessage();
        } else {
            // Friends already followed are skipped. So are those whose request is pending or
            // ignored, so repeated runs do not re-request them.
            for (UserBackend friendBackend : targetActivity.friends) {
                UsersFbFriends user = AccountNavigator.toFbFriend(friendBackend, null, null);
                if (!user.getIs_following()) {
                    if (RequestStatusType.pending.equals(user.getRequest_status())
                            || RequestStatusType.ignored.equals(user.getRequest_status())) {
                        continue;
                    }
                    // Authorized visibility sends a follow request and marks it pending.
                    // Visibility all follows at once. Any other visibility keeps NONE, yet is
                    // still enqueued below.
                    SendFriendActionWorker.Action action = SendFriendActionWorker.Action.NONE;
                    if (UserVisibility.authorized.equals(user.getVisibility())) {
                        friendBackend.relationship.setFollow_requested(true);
                        action = SendFriendActionWorker.Action.REQUESTED;
                        user.setRequest_status(RequestStatusType.pending);
                    } else if (UserVisibility.all.equals(user.getVisibility())) {
                        // The contains check keeps followedIds free of duplicates when the same
                        // friend is processed again.
                        if (!targetActivity.followedIds.contains(user.getFriend_soltatorId())) {
                            targetActivity.followedIds.add(user.getFriend_soltatorId());
                        }
                        action = SendFriendActionWorker.Action.FOLLOWING;
                        user.setIs_following(true);
                        friendBackend.relationship.setIs_followed_by_me(true);
                        friendBackend.relationship.setFollow_requested(false);
                    }
                    // Each friend that reaches this line gets exactly one worker job, carrying
                    // whichever action was chosen above.
                    SendFriendActionWorker.enqueue(user.getFriend_soltatorId(), action);
                }
            }
        }
    }

    @Override
    public final void onText(String s) {
        // Kinds 16 and 20 hand the text to the UI thread with runOnUiThread, which runs it at once
        // if already on that thread. Every other kind always queues it on the activity's handler.
        switch (kind) {
            case 16: {
                Activity activity = (BaseWineListActivity) target;
                activity.runOnUiThread(new DispatchRunnable(10, activity, s));
                return;
            }
            case 20: {
                Activity activity = (FindFriendsActivity) target;
                activity.runOnUiThread(new DispatchRunnable2(s, 8, activity));
                return;
            }
            default: {
                SearchWineActivity activity = (SearchWineActivity) target;
                activity.handler.post(new DispatchRunnable(14, activity, s));
                return;
            }
        }
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // The clicked latLng is ignored. The winery's stored coordinates are used instead.
        WineryLocationCard card = (WineryLocationCard) target;
        Winery winery = card.winery;
        // A missing winery or longitude, or a longitude of exactly 0.0, makes the click do
        // nothing.
        if (winery != null && winery.getLongitude() != null && card.winery.getLongitude().doubleValue() != 0.0) {
            // Builds a geo URI with the winery name as the query, with the name URI-encoded. For
            // example, latitude 45.1, longitude 7.2 and name "A B" give "geo:45.1,7.2?q=A%20B".
            Uri uri = Uri.parse(android.support.v4.media.e_2.j("geo:").append(card.winery.getLatitude()).append(",")
                    .append(card.winery.getLongitude()).append("?q=").append(Uri.encode(card.winery.getName())).toString());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Restricting the intent to one package means no chooser is shown and no other map app
            // is used.
            intent.setPackage("com.google.android.apps.maps");
            // When no installed activity can handle the intent, the click is silently ignored
            // rather than throwing ActivityNotFoundException.
            if (intent.resolveActivity(card.context.getPackageManager()) != null) {
                card.context.startActivity(intent);
            }
        }
    }

    /**
     * Opens a transaction on the target database and returns null. Under SQLiteDatabase's
     * contract, each begin must later be ended on the same thread.
     */
    public final Object beginTransaction() {
        SQLiteDatabase database = (SQLiteDatabase) target;
        database.beginTransaction();
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The declared RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
