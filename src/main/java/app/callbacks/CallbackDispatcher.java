/*
 * Routes callbacks from several libraries and screens to one handler, picked by the kind code and
 * the two objects given at construction. apply loads a batch of persisted transport events for one
 * context, tops it up from the other priorities until the store's batch size is reached, and
 * merges each event's stored metadata into a rebuilt event. onComplete either continues a Google
 * Pay readiness check or reports a credential save, onCompleted stores Facebook profile fields and
 * links the account, onSuccess toggles a follow or ignores a follower request, and then records a
 * Remote Config fetch outcome. The fields are cast per handler, so an instance must be built with
 * objects that match the method it serves.
 */
package app.callbacks;

import app.compat.LibraryInternals;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import java.util.List;
import java.util.Map;
import android.app.Activity;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity;
import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.settings.SettingsFragment;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import org.json.JSONObject;


import app.credentials.CredentialCallback;

import app.database.AppDatabase;

import app.explore.ExploreHeaderHolder;

import feed.FriendsAdapter;

import helper.ActivityHelper;

import app.util.NetworkUtils;

import app.ui2.AccountNavigator;
import app.ui2.FacebookConnector;
import app.ui2.FragmentNavigator;
import app.ui2.GoogleSignInHelper;

import soltator.web.app.R;
import androidx.core.content.ContextCompat;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

public final class CallbackDispatcher implements Continuation, FragmentNavigator.Callback, ActivityHelper.Callback, GraphRequest.GraphJSONObjectCallback, OnCompleteListener {
    /**
     * Selects the branch in onComplete and onSuccess. onComplete treats 0 as a Google Pay
     * readiness result and any other value as a credential save; onSuccess treats 2 as a
     * follow-button tap and any other value as ignoring a follower request. apply, onCompleted and
     * then do not read it.
     */
    public final int kind;
    /**
     * Primary argument, cast differently by each handler: the event store, the payment launcher
     * activity, the credential callback, the settings fragment, the friend view holder, the
     * explore header holder or the fetch handler.
     */
    public final Object first;
    /**
     * Second argument, also cast per handler: a transport context, the payment data request JSON,
     * an activity, an access token, the tapped view or the fetch time.
     */
    public final Object second;

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // SQLiteEventStore.Function is package-private, so this is not declared as implementing it.
    public Object apply(Object argument) {
        // Runs with the store's open database as its argument and returns the loaded events, so
        // the whole read happens on one database handle.
        SQLiteEventStore store = (SQLiteEventStore) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) argument;
        // The requested context's own priority is loaded first, capped at the batch size, so its
        // events always take precedence over those of other priorities.
        ArrayList events = new ArrayList((List) LibraryInternals.call(SQLiteEventStore.class, "loadEvents", store, database, transportContext, batchSize(store)));
        Priority[] priorities = Priority.values();
        // Each other priority is visited in enum order and asked only for the slots still free.
        // Example: with a batch size of 100 and 70 events already loaded, the next priority is
        // asked for at most 30, and the loop stops as soon as remaining reaches 0.
        for (Priority priority : priorities) {
            if (priority != transportContext.getPriority()) {
                int remaining = batchSize(store) - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll((List) LibraryInternals.call(SQLiteEventStore.class, "loadEvents", store, database, transportContext.withPriority(priority), remaining));
            }
        }
        HashMap metadata = new HashMap<>();
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            selection.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        // Metadata for all loaded events comes from one call, keyed by event id; each value is a
        // set of entries that expose key and value fields.
        metadata.putAll((Map) LibraryInternals.call(SQLiteEventStore.class, "loadMetadata", store, database, events));
        // Replacing through the list iterator keeps every event at its position, so the returned
        // order still matches the load order; events with no metadata entry stay as loaded.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();
            if (!metadata.containsKey(event.getId())) {
                continue;
            }
            EventInternal.Builder eventBuilder = event.getEvent().toBuilder();
            for (Object entry : (Set) metadata.get(event.getId())) {
                eventBuilder.addMetadata((String) LibraryInternals.get(entry, "key"), (String) LibraryInternals.get(entry, "value"));
            }
            // The rebuilt event keeps the original id and transport context; only its payload
            // gains the metadata pairs.
            iterator.set(PersistedEvent.create(event.getId(), event.getTransportContext(), eventBuilder.build()));
        }
        return events;
    }

    /** The store's batch size (its EventStoreConfig is package-private). */
    private static int batchSize(SQLiteEventStore store) {
        // The config field is read through reflection and its getLoadBatchSize is called on it;
        // apply calls this before the first load and again for each other priority it visits, so
        // the value is read afresh each time.
        return (int) LibraryInternals.call(LibraryInternals.get(store, "config").getClass(), "getLoadBatchSize", LibraryInternals.get(store, "config"));
    }

    /**
     * Google Pay's readiness check has completed: when it answered true, the payment data of
     * paymentDataRequest is loaded and handed to the launcher, otherwise the launcher finishes with
     * a failure. The served Stripe keeps these steps private, and play-services-wallet is reached
     * only through its PaymentsClient.
     */
    private static void onReadyToPay(GooglePayPaymentMethodLauncherActivity activity, JSONObject paymentDataRequest, Task task) {
        // A failed task and a result other than true are handled alike; a null result also counts
        // as not ready, because Boolean.TRUE.equals returns false for null.
        if (!task.isSuccessful() || !Boolean.TRUE.equals(task.getResult())) {
            LibraryInternals.call(GooglePayPaymentMethodLauncherActivity.class, "finishWithResult", activity, new GooglePayPaymentMethodLauncher.Result.Failed(
                    new RuntimeException("Google Pay is unavailable."), GooglePayPaymentMethodLauncher.INTERNAL_ERROR));
            return;
        }
        // The payments client is taken from the activity's view model, so the payment data is
        // loaded through the client the launcher already holds.
        Object viewModel = LibraryInternals.call(GooglePayPaymentMethodLauncherActivity.class, "getViewModel", activity);
        Object paymentsClient = LibraryInternals.get(viewModel, "paymentsClient");
        try {
            // PaymentDataRequest is looked up by name at run time and built from the request's
            // JSON text; fromJson is static, so no target object is passed.
            Object request = LibraryInternals.call(Class.forName("com.google.android.gms.wallet.PaymentDataRequest"), "fromJson", null, paymentDataRequest.toString());
            Task loadTask = (Task) LibraryInternals.call(paymentsClient.getClass(), "loadPaymentData", paymentsClient, request);
            LibraryInternals.call(GooglePayPaymentMethodLauncherActivity.class, "launchGooglePay", activity, loadTask);
        } catch (ClassNotFoundException e) {
            // A missing wallet class surfaces as an unchecked exception, and in that case the
            // launcher is neither finished nor launched.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0: first is the launcher activity and second the payment data request JSON.
                onReadyToPay((GooglePayPaymentMethodLauncherActivity) this.first, (JSONObject) this.second, task);
                break;
            default:
                // Any other kind reports a credential save: first is the callback to notify and
                // second the activity that can show a resolution screen.
                CredentialCallback callback = (CredentialCallback) this.first;
                Activity activity = (Activity) this.second;
                GoogleSignInHelper helper = GoogleSignInHelper.INSTANCE;
                if (task.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    Exception exception = task.getException();
                    // Only a resolvable failure opens the system resolution screen, with request
                    // code 779 passed to the activity; onFailure is still called right after,
                    // whether or not that screen could be started.
                    if (exception instanceof ResolvableApiException) {
                        ApiException apiException = (ResolvableApiException) exception;
                        try {
                            apiException.getStatus().startResolutionForResult(activity, 779);
                        } catch (IntentSender.SendIntentException sendException) {
                            Log.e("x0", "Failed to send resolution.", sendException);
                        }
                    } else {
                        Log.w("x0", "Save failed");
                    }
                    callback.onFailure();
                }
                break;
        }
    }

    @Override
    public void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        // Runs when the Graph request returns; first is the settings fragment whose resources and
        // REST interface are used for linking, second the access token the request was made with.
        SettingsFragment fragment = (SettingsFragment) this.first;
        AccessToken accessToken = (AccessToken) this.second;
        int requestCode = SettingsFragment.REQUEST_CODE;
        // With a null object nothing is stored and no link is attempted.
        if (jSONObject != null) {
            SharedPreferences.Editor edit = CoreApplication.instance.getWinePreferences().edit();
            // optString does not throw on absent keys, so a partial profile is still stored field
            // by field.
            String optString = jSONObject.optString("id");
            edit.putString("facebook_user_name", jSONObject.optString("first_name"));
            edit.putString("facebook_user_lastname", jSONObject.optString("last_name"));
            edit.putString("facebook_user_id", optString);
            edit.putString("facebook_email", jSONObject.optString("email"));
            edit.putString("facebook_user_locale", jSONObject.optString("locale"));
            edit.putString("facebook_user_picture", jSONObject.optString("link"));
            // publish_stream is reset to false on every profile save.
            edit.putBoolean("publish_stream", false);
            // apply writes to disk in the background; readers of the same preferences see the new
            // values at once.
            edit.apply();
            accessToken.getToken();
            jSONObject.optString("first_name");
            jSONObject.optString("last_name");
            // The account is linked only when both the Facebook id and the token are non-empty and
            // the current user id is above 0.
            if (!TextUtils.isEmpty(optString) && CoreApplication.getCurrentUserId() > 0L && !TextUtils.isEmpty(accessToken.getToken())) {
                new FacebookConnector();
                FacebookConnector.connectFacebook(fragment.getResources(), fragment.restInterface, optString, accessToken.getToken());
            }
        }
    }

    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 2:
                // Kind 2: first is the friend row's view holder and second the follow button that
                // was tapped.
                FriendsAdapter.FriendViewHolder holder = (FriendsAdapter.FriendViewHolder) this.first;
                View view = (View) this.second;
                Button button = (Button) view;
                UserBackend user = holder.item.user;
                int requestCode = FindFriendsActivity.REQUEST_CODE;
                // A UsersFbFriends record is filled from the backend user to work out the current
                // follow state; the row's own user relationship is then changed to match the
                // chosen action.
                UsersFbFriends friend = new UsersFbFriends();
                friend.setAlias(user.getAlias());
                friend.setFriend_soltatorId(user.getId());
                friend.setFeatured(user.getIs_featured());
                WineImageBackend image = user.image;
                ImageVariations variations;
                Uri small_square;
                // The icon URL is set only when the image, its variations and the small square URI
                // are all present.
                if (image != null && (variations = image.variations) != null) {
                    small_square = variations.small_square;
                } else {
                    small_square = null;
                }
                if (small_square != null) {
                    friend.setIcon_url(small_square.toString());
                }
                friend.setVisibility(user.getVisibility());
                UserStatistics statistics = user.statistics;
                if (statistics != null) {
                    friend.setWine_rating(statistics.getRatings_count());
                    friend.setNo_of_followers(user.statistics.getFollowers_count());
                }
                // Without a relationship the request status and following flag are not set here.
                UserRelationship relationship = user.relationship;
                if (relationship != null) {
                    if (relationship.getFollow_requested()) {
                        friend.setRequest_status(RequestStatusType.pending);
                    } else {
                        friend.setRequest_status(RequestStatusType.none);
                    }
                    if (relationship.getIs_followed_by_me()) {
                        friend.setIs_following(Boolean.TRUE);
                    } else {
                        friend.setIs_following(Boolean.FALSE);
                    }
                }
                friend.setUser_id(CoreApplication.getCurrentUserId());
                // A status that is neither pending nor ignored means the tap toggles: a followed
                // user is unfollowed, a user with visibility all is followed at once, and a user
                // with authorized visibility gets a follow request.
                if (!RequestStatusType.pending.equals(friend.getRequest_status()) && !RequestStatusType.ignored.equals(friend.getRequest_status())) {
                    if (friend.getIs_following()) {
                        friend.setIs_following(Boolean.FALSE);
                        button.setText(holder.adapter.getContext().getString(R.string.follow));
                        button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                        button.setTextColor(ContextCompat.getColor(holder.adapter.getContext(), R.color.cash));
                        // total_followings is lowered by one on unfollow; for example a stored 5
                        // becomes 4.
                        int followings = CoreApplication.instance.getWinePreferences().getInt("total_followings", 0);
                        CoreApplication.instance.getWinePreferences().edit().putInt("total_followings", followings - 1).apply();
                        // The server change is queued as work, while the followers table and the
                        // in-memory relationship change at once, so the row shows the new state
                        // before the request is sent.
                        SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.UNFOLLOW);
                        OtherFollowers otherFollowers = AccountNavigator.createOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings);
                        otherFollowers.setIs_follow(friend.getIs_following());
                        otherFollowers.setRequest_status(friend.getRequest_status());
                        AppDatabase.getFollowersDao().insertOrReplace(otherFollowers);
                        user.relationship.setIs_followed_by_me(false);
                        user.relationship.setFollow_requested(false);
                    } else if (UserVisibility.all.equals(friend.getVisibility())) {
                        // Following needs the device to be online; offline it shows an error and
                        // returns before the button, counter or database change.
                        if (!NetworkUtils.isOnline()) {
                            NetworkUtils.showError();
                            return;
                        }
                        friend.setIs_following(Boolean.TRUE);
                        button.setText(holder.adapter.getContext().getString(R.string.following));
                        button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        button.setTextColor(ContextCompat.getColor(holder.adapter.getContext(), R.color.glass_bright));
                        int followings = CoreApplication.instance.getWinePreferences().getInt("total_followings", 0);
                        CoreApplication.instance.getWinePreferences().edit().putInt("total_followings", followings + 1).apply();
                        SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
                        OtherFollowers otherFollowers2 = AccountNavigator.createOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings);
                        otherFollowers2.setIs_follow(friend.getIs_following());
                        otherFollowers2.setRequest_status(friend.getRequest_status());
                        AppDatabase.getFollowersDao().insertOrReplace(otherFollowers2);
                        user.relationship.setIs_followed_by_me(true);
                        user.relationship.setFollow_requested(false);
                    } else if (UserVisibility.authorized.equals(friend.getVisibility())) {
                        if (!NetworkUtils.isOnline()) {
                            NetworkUtils.showError();
                            return;
                        }
                        // A follow request leaves the followings counter and the following flag as
                        // they were; only the request status becomes pending.
                        button.setText(holder.adapter.getContext().getString(R.string.requested_with_ellipsis));
                        button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        button.setTextColor(holder.adapter.getContext().getResources().getColor(R.color.glass_bright));
                        friend.setRequest_status(RequestStatusType.pending);
                        SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOW);
                        OtherFollowers otherFollowers3 = AccountNavigator.createOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings);
                        otherFollowers3.setIs_follow(friend.getIs_following());
                        otherFollowers3.setRequest_status(friend.getRequest_status());
                        AppDatabase.getFollowersDao().insertOrReplace(otherFollowers3);
                        user.relationship.setFollow_requested(true);
                    }
                } else if (UserVisibility.authorized.equals(friend.getVisibility())) {
                    button.setText(holder.adapter.getContext().getString(R.string.request));
                    button.setTextColor(ContextCompat.getColor(holder.adapter.getContext(), R.color.cash));
                    button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    friend.setIs_following(Boolean.FALSE);
                    friend.setRequest_status(RequestStatusType.none);
                    SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.UNREQUEST);
                    OtherFollowers otherFollowers4 = AccountNavigator.createOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings);
                    otherFollowers4.setIs_follow(friend.getIs_following());
                    otherFollowers4.setRequest_status(friend.getRequest_status());
                    AppDatabase.getFollowersDao().insertOrReplace(otherFollowers4);
                    user.relationship.setIs_followed_by_me(false);
                    user.relationship.setFollow_requested(false);
                }
                // Every row of the adapter is refreshed, whichever branch ran.
                holder.adapter.notifyDataSetChanged();
                break;
            default:
                // Any other kind ignores a follower request: first is the explore header holder
                // and second the request's item view.
                ExploreHeaderHolder headerHolder = (ExploreHeaderHolder) this.first;
                View itemView = (View) this.second;
                TextView textView = (TextView) itemView.findViewById(R.id.txtIgnore);
                // The follower is marked as not requested, the ignore is queued for the server and
                // the request row is deleted locally before the view is hidden.
                headerHolder.follower.setFollower_request_status(Boolean.FALSE);
                SendFriendActionWorker.enqueue(headerHolder.follower.getFriend_soltatorId(), SendFriendActionWorker.Action.IGNORE);
                AppDatabase.getFollowerRequestsDao().delete(headerHolder.follower);
                itemView.setVisibility(View.GONE);
                int padding = headerHolder.padding;
                // txtIgnore keeps the holder's horizontal padding on both sides, with top and
                // bottom set to 0.
                textView.setPadding(padding, 0, padding, 0);
                // The listener is told last, after the local request row is gone and the view is
                // hidden.
                headerHolder.listener.onFollowerIgnored();
                break;
        }
    }

    @Override
    public Object then(Task task) {
        // first is the fetch handler whose metadata client records the result; second is the time
        // stored on success.
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.first;
        Date fetchTime = (Date) this.second;
        int[] backoffDurations = ConfigFetchHandler.j;
        if (task.isSuccessful()) {
            ConfigMetadataClient metadataClient = fetchHandler.g;
            synchronized (metadataClient.b) {
                // Success stores status -1 together with the fetch time in milliseconds.
                metadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            // A FirebaseRemoteConfigFetchThrottledException is stored as status 2 and any other exception as 1. A
            // failed task with a null exception leaves the stored status unchanged.
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    ConfigMetadataClient metadataClient2 = fetchHandler.g;
                    synchronized (metadataClient2.b) {
                        metadataClient2.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    ConfigMetadataClient metadataClient3 = fetchHandler.g;
                    synchronized (metadataClient3.b) {
                        metadataClient3.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The same task is returned unchanged, so the next step in the chain sees the original
        // result or exception.
        return task;
    }
}
