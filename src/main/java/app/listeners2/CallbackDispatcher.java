/*
 * One object serves as many kinds of listener, and each callback method casts target and payload
 * to the types it needs. The constructor arguments must therefore match the callback the instance
 * is registered as, or the casts fail with ClassCastException. startLiveChat merges custom fields
 * into the pre-chat data, builds linked Case and Contact entities, picks a chat id by country and
 * creates a chat client asynchronously. onCompleted stores the Facebook profile in preferences and
 * refreshes the review adapter. onSuccess(Object) takes the last known location or asks for
 * updates. onSuccess() toggles follow state for a list row or a follower entry.
 */
package app.listeners2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.location.LocationRequest;
import com.soltator.CoreApplication;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.database.AppDatabase;
import app.dispatch.ActionDispatcher;
import app.feed.ReviewDetailsAdapter;
import app.feed.UserFollowAdapter;
import app.followers.UserFollowersList;
import app.ui.FindFriendsFragment2;
import app.ui.ReviewActionsFragment2;
import app.ui2.AccountNavigator;
import app.ui2.FacebookConnector;
import app.ui2.FragmentNavigator;
import app.ui2.LocationHelper;
import app.ui2.SocialConnector;
import app.items.ToggleItem;
import app.util.NetworkUtils;
import app.promo.PromoCallback;
import app.sections.ItemSection;
import app.settings.AppSettings;
import app.sheets.OptionsSheet;
import app.support.ActivityHelper;
import app.support.ChatSessionHandler;
import app.widgets.WidgetController;
import soltator.web.app.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.ui.ChatUIConfiguration;
import com.salesforce.android.chat.core.model.ChatUserData;
import com.salesforce.android.chat.ui.ChatUI;
import com.salesforce.android.chat.ui.ChatUIClient;
import com.salesforce.android.service.common.utilities.control.Async;

/**
 * Shared implementation of several callbacks; {@link #type} selects the behavior of {@link #onSuccess()}.
 */
public final class CallbackDispatcher implements PromoCallback, FragmentNavigator.Callback, SocialConnector.Listener, WidgetController.Listener, GraphRequest.GraphJSONObjectCallback, OnSuccessListener, ActivityHelper.LiveChatCallback, ToggleItem.Listener, OptionsSheet.Listener, app.checkout.AgeVerification.Listener {
    /**
     * Object the callback acts on, such as an ItemSection, EditorialArticleActivity, pre-chat
     * field list, FindFriendsFragment2, ReviewActionsFragment2, LocationHelper, UserFollowAdapter
     * or UserRelationship, depending on which callback runs.
     */
    public final Object target;
    /**
     * Second argument, cast in the same way as target by each callback, for example a ToggleItem,
     * MerchandizingCampaign, access token, location client, row view or FollowerEntry.
     */
    public final Object payload;
    /**
     * Only the value 1 is matched in onSuccess(); every other value takes the follower-entry
     * branch.
     */
    public final int type;

    public CallbackDispatcher(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onStateChanged(boolean enabled) {
        // The enabled flag is not read; the host is told which item changed and the section's
        // current item count.
        ItemSection section = (ItemSection)this.target;
        ToggleItem item = (ToggleItem)this.payload;
        section.host.onItemUpdated(item, section.items.size());
    }

    @Override
    public void onVintageSelected(long vintageId) {
        // Records an "Open vintage" action from the editorial band, tagged with the campaign id
        // and the chosen vintage id.
        EditorialArticleActivity activity = (EditorialArticleActivity)this.target;
        MerchandizingCampaign campaign = (MerchandizingCampaign)this.payload;
        activity.analytics.track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Open vintage", "Article ID", campaign.config.campaignId, "Vintage ID", vintageId);
    }

    @Override
    public void startLiveChat(HashMap customFields) {
        // May be null; when it is not, it is the caller's own list and gains the extra custom
        // fields.
        List<ChatUserData> preChatFields = (List<ChatUserData>)this.target;
        // Must be an ActionDispatcher whose receiver is a ChatListener, whose host is an Activity
        // and whose argument is the text handed to the session handler.
        ActivityHelper.ChatStarter callBack = (ActivityHelper.ChatStarter)this.payload;
        List<String> localeList = ActivityHelper.supportedLocales;

        // When preChatFields is null, customFields are ignored and null is passed on to
        // mapEntityFields and the chat user data.
        if (preChatFields != null) {

            // Agent labels already present, used to skip duplicate custom fields.
            List<String> preChatFieldToDefined = new ArrayList<>();

            for (ChatUserData preChatField : preChatFields) {
                preChatFieldToDefined.add(preChatField.getAgentLabel());
            }

            // Adds the custom fields that are not already among the pre-chat fields
            Iterator<Map.Entry> preChatCustomField = ((Set<Map.Entry>) customFields.entrySet()).iterator();

            while (preChatCustomField.hasNext()) {
                Map.Entry entry = preChatCustomField.next();
                // Keys are compared with agent labels, so a custom field keyed "Email" is not
                // added when a pre-chat field already has the label "Email". customFields must be
                // non-null here because its entry set is iterated.
                if (!preChatFieldToDefined.contains(entry.getKey())) {
                    // The new entry uses the key both as its label and as its last constructor
                    // argument.
                    preChatFields.add(new ChatUserData((String) entry.getKey(), entry.getValue(), true, (String) entry.getKey()));
                }
            }
        }

        ActionDispatcher starter = (ActionDispatcher) callBack;
        ActivityHelper.ChatListener chatListener = (ActivityHelper.ChatListener) starter.receiver;
        Activity activity = (Activity) starter.host;
        String text = (String) starter.argument;
        // The Case entity is shown on create and linked to the transcript field "Case"; its fields
        // come from the same pre-chat data as the contact.
        ChatEntity.Builder caseBuilder = new ChatEntity.Builder();
        caseBuilder.showOnCreate(true);
        caseBuilder.linkToTranscriptField("Case");

        // The Case mapping passes true and the Contact mapping passes false, so the two entities
        // take different field mappings from the same list.
        ActivityHelper.mapEntityFields(preChatFields, caseBuilder, true);

        ChatEntity caseEntity = caseBuilder.build("Case");
        ChatEntity.Builder contactBuilder = new ChatEntity.Builder();
        contactBuilder.showOnCreate(true);
        contactBuilder.linkToTranscriptField("Contact");

        // The contact links to the case under the field "ContactId", so the case entity must be
        // built first.
        contactBuilder.linkToAnotherSalesforceObject(caseEntity, "ContactId");
        ActivityHelper.mapEntityFields(preChatFields, contactBuilder, false);
        ChatEntity contactEntity = contactBuilder.build("Contact");

        Object countryChatId = null;
        // Country comes from the stored preference, falling back to the device locale's country.
        String country = CoreApplication.instance.getWinePreferences().getString("pref_key_country", Locale.getDefault().getCountry());

        // Only Belgium gets a language-qualified key, since one country may map to several chat
        // ids.
        if ("be".equalsIgnoreCase(country)) {
            SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
            String localeCode = AppSettings.getInstance().getLocaleCode();
            if (!localeList.contains(localeCode)) {
                localeCode = "en";
            }

            // Example: stored country "BE" with app locale "nl" in the supported list and no
            // stored "localeCode" gives "be_nl"; with locale "de" not supported, the fallback
            // gives "be_en".
            country = country.toLowerCase(Locale.ROOT) + "_" + preferences.getString("localeCode", localeCode);
        }

        // Any exception from the lookup or the String cast leaves countryChatId null, which then
        // falls through to the default entry.
        try {
            countryChatId = (String) ActivityHelper.chatIdsByCountry.get(country);
        } catch (Exception ignored) {
        }

        Object chatId = countryChatId;
        if (TextUtils.isEmpty((CharSequence) countryChatId)) {
            // A country that is missing, or maps to an empty id, uses the entry stored under the
            // empty key.
            chatId = (String) ActivityHelper.chatIdsByCountry.get("");
        }
        // Without a chat id nothing is configured and the listener is never called, so the chat
        // simply does not start.
        if (!TextUtils.isEmpty((CharSequence) chatId) && !TextUtils.isEmpty("YOUR_ORGANIZATION_ID") && !TextUtils.isEmpty("YOUR_DEPLOYMENT_ID") && !TextUtils.isEmpty("d.la2-c2-ia2.salesforceliveagent.com")) {

            ChatConfiguration.Builder configBuilder = new ChatConfiguration.Builder("YOUR_ORGANIZATION_ID", (String) chatId, "YOUR_DEPLOYMENT_ID", "d.la2-c2-ia2.salesforceliveagent.com");
            configBuilder.chatUserData(preChatFields);
            // The entities are passed contact first, then case.
            configBuilder.chatEntities(Arrays.asList(contactEntity, caseEntity));
            ChatConfiguration chatConfig = configBuilder.build();
            ChatUIConfiguration.Builder coreBuilder = new ChatUIConfiguration.Builder();
            coreBuilder.chatConfiguration(chatConfig);

            ChatUIConfiguration chatCore = coreBuilder.build();

            // The client is made (or fails) later; ChatSessionHandler hears either way.
            Async<ChatUIClient> async = ChatUI.configure(chatCore).createClient(activity);

            // One handler serves both outcomes and gets the listener, configuration, activity and
            // text it needs to continue the session.
            ChatSessionHandler handler = new ChatSessionHandler(chatListener, chatConfig, activity, text);
            async.onResult(handler).onError(handler);
        }
    }

    public void saveGmailToken()
    {
        // The token is written with apply(), so the in-memory preferences hold it before Gmail
        // sign-in starts on the next line.
        FindFriendsFragment2 friendsFragment2 = (FindFriendsFragment2) target;
        String accessToken = (String) payload;
        CoreApplication.instance.getWinePreferences().edit().putString("gmail_access_token", accessToken).apply();
        friendsFragment2.startGmailSignIn();
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse)
    {
        // Handles the Facebook Graph profile response; payload is the token the request was made
        // with.
        ReviewActionsFragment2 fragment = (ReviewActionsFragment2)this.target;
        AccessToken accessToken = (AccessToken)this.payload;

        ReviewDetailsAdapter.SocialNetwork facebook = ReviewDetailsAdapter.SocialNetwork.FACEBOOK;

        if (jsonObject != null) {
            SharedPreferences.Editor editor = CoreApplication.instance.getWinePreferences().edit();
            // optString gives an empty string for any missing field, so absent values are stored
            // as empty strings, not skipped.
            String facebookId = jsonObject.optString("id");
            editor.putString("facebook_user_name", jsonObject.optString("first_name"));
            editor.putString("facebook_user_lastname", jsonObject.optString("last_name"));
            editor.putString("facebook_user_id", facebookId);
            editor.putString("facebook_email", jsonObject.optString("email"));
            editor.putString("facebook_user_locale", jsonObject.optString("locale"));
            editor.putString("facebook_user_picture", jsonObject.optString("link"));
            // Publish permission is reset to false each time a profile is stored.
            editor.putBoolean("publish_stream", false);
            editor.apply();

            accessToken.getToken();
            // The server link is made only for a modified profile with a Facebook id, a signed-in
            // user (id above 0) and a non-empty token.
            if (fragment.profileModified && !TextUtils.isEmpty(facebookId) && CoreApplication.getCurrentUserId() > 0L && !TextUtils.isEmpty(accessToken.getToken())) {
                (new FacebookConnector()).connectFacebook(fragment.getResources(), fragment.soltatorApi, facebookId, accessToken.getToken());
            }

            // Connection state changes only while a current token exists; a current token with an
            // empty value marks Facebook disconnected and shows an error toast.
            if (AccessToken.getCurrentAccessToken() != null) {
                if (AccessToken.getCurrentAccessToken() != null && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())) {
                    fragment.setConnected(facebook, true);
                } else {
                    fragment.setConnected(facebook, false);
                    CoreApplication.showToast(R.string.error);
                }
            }
        }

        // This runs even when the response object is null, so the adapter always stops waiting for
        // the Facebook status and redraws row 2.
        ReviewDetailsAdapter reviewAdapter = fragment.reviewAdapter;
        reviewAdapter.facebookStatusLoaded = true;
        reviewAdapter.notifyItemChanged(2);
    }

    @Override
    public void onSuccess(Object result)
    {
        // Target is the helper that receives the location; payload is the client used to ask for
        // updates.
        final LocationHelper locationHelper = (LocationHelper)this.target;
        com.google.android.gms.location.FusedLocationProviderClient locationClient = (com.google.android.gms.location.FusedLocationProviderClient) this.payload;
        // A null last location, such as on a device with no fix yet, falls back to requesting live
        // updates with the helper's own request and callback.
        if ((Location)result != null) {
            locationHelper.lastLocation = (Location)result;
            locationHelper.callback.onLocationChanged((Location)result);
        } else {
            locationClient.requestLocationUpdates(locationHelper.getLocationRequest(), locationHelper.getLocationCallback(), null);
        }
    }

    @Override
    public void onSuccess() {
        // Boxed count of 1 passed to the follow counter for each follow or request.
        Integer one = 1;
        switch(this.type) {

            case 1:
                UserFollowAdapter adapter = (UserFollowAdapter)this.target;
                View itemView = (View)this.payload;
                // The row position is read from the view tag, so the adapter must set
                // R.id.position when binding the row.
                int position = (Integer)itemView.getTag(R.id.position);
                User user = (User)adapter.users.get(position);
                long userId = CoreApplication.getCurrentUserId();
                Button followButton = (Button)itemView.findViewById(R.id.btnFollow);
                UsersFbFriends friend = AccountNavigator.toFbFriend(adapter.users.get(position), CoreApplication.getCurrentUserId(), null);
                UserVisibility visibility = friend.getVisibility();
                // Three cases: an existing follow is removed, a public user is followed at once,
                // and an authorized-only user gets a pending request. Any other visibility only
                // resets padding.
                if (friend.getIs_following()) {
                    friend.setIs_following(Boolean.FALSE);
                    followButton.setText(adapter.context.getString(R.string.follow));
                    followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    followButton.setTextColor(adapter.context.getResources().getColor(R.color.cash));
                    SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.UNFOLLOW);
                    adapter.followListener.onUserUnfollowed(friend.getFriend_soltatorId());
                    adapter.followCounter.removeFollow(friend.getFriend_soltatorId());
                    // Each branch writes a followings entry with insertOrReplace, so repeated taps
                    // overwrite the same stored row, then updates the in-memory relationship so a
                    // rebind shows the new state.
                    OtherFollowers unfollowedEntry = AccountNavigator.toOtherFollower(adapter.users.get(position), userId, FollowersType.followings);
                    unfollowedEntry.setIs_follow(friend.getIs_following());
                    unfollowedEntry.setRequest_status(friend.getRequest_status());
                    AppDatabase.getSession().insertOrReplace(unfollowedEntry);
                    adapter.users.get(position).relationship.setIs_followed_by_me(false);
                    adapter.users.get(position).relationship.setFollow_requested(false);
                } else if (UserVisibility.all.equals(visibility)) {
                    // Connectivity is checked only before a follow or request; an unfollow
                    // proceeds offline and is left to the queued worker.
                    if (!NetworkUtils.isConnected()) {
                        NetworkUtils.showConnectionError();
                        return;
                    }

                    friend.setIs_following(Boolean.TRUE);
                    followButton.setText(adapter.context.getString(R.string.following));
                    followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                    followButton.setTextColor(adapter.context.getResources().getColor(R.color.glass_bright));
                    SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
                    adapter.followCounter.addFollow(friend.getFriend_soltatorId(), one);
                    user.toString();
                    adapter.followListener.onUserFollowed(friend.getFriend_soltatorId());

                    // followActionCount is static, so it is shared by every adapter. Example: a
                    // count of 5 with 3 tracked follows notifies with 5 and resets the count to 0;
                    // this branch does not increment it.
                    if (UserFollowAdapter.followActionCount >= 4 && adapter.followCounter.getFollowCount() >= 2) {
                        adapter.followListener.onFollowThresholdReached(UserFollowAdapter.followActionCount);
                        UserFollowAdapter.followActionCount = 0;
                    }

                    OtherFollowers followedEntry = AccountNavigator.toOtherFollower(adapter.users.get(position), userId, FollowersType.followings);
                    followedEntry.setIs_follow(friend.getIs_following());
                    followedEntry.setRequest_status(friend.getRequest_status());
                    AppDatabase.getSession().insertOrReplace(followedEntry);
                    adapter.users.get(position).relationship.setIs_followed_by_me(true);
                    adapter.users.get(position).relationship.setFollow_requested(false);
                } else if (UserVisibility.authorized.equals(visibility)) {
                    if (!NetworkUtils.isConnected()) {
                        NetworkUtils.showConnectionError();
                        return;
                    }

                    // A request leaves is_following false and sets the status to pending, and that
                    // pair is what gets stored.
                    followButton.setText(adapter.context.getString(R.string.requested_with_ellipsis));
                    followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                    followButton.setTextColor(adapter.context.getResources().getColor(R.color.glass_bright));
                    friend.setRequest_status(RequestStatusType.pending);
                    SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.REQUESTED);

                    // Requests are counted like follows, so the counter includes pending requests.
                    adapter.followCounter.addFollow(friend.getFriend_soltatorId(), one);

                    OtherFollowers requestedEntry = AccountNavigator.toOtherFollower(adapter.users.get(position), userId, FollowersType.followings);
                    requestedEntry.setIs_follow(friend.getIs_following());
                    requestedEntry.setRequest_status(friend.getRequest_status());
                    AppDatabase.getSession().insertOrReplace(requestedEntry);
                    adapter.users.get(position).relationship.setFollow_requested(true);
                }

                // Padding is set after the background change because a new background drawable can
                // replace the view's padding.
                int padding = adapter.buttonPadding;
                followButton.setPadding(padding, 0, padding, 0);
            break;

            default:
                UserFollowersList.FollowerEntry entry = (UserFollowersList.FollowerEntry)this.payload;
                UserRelationship relationship = (UserRelationship)this.target;
                // A null relationship makes the whole branch do nothing, with no worker queued and
                // no count changed.
                if (relationship != null) {
                    // XOR with true flips the flag, so the branch below sees the new state.
                    relationship.setIs_followed_by_me(relationship.getIs_followed_by_me() ^ true);
                    UserStatistics statistics = entry.getStatistics();
                    // Only an unfollow is tracked. An unfollow is queued and reduces the follower
                    // count, for example from 10 to 9; a follow is queued and increases it.
                    if (!relationship.getIs_followed_by_me()) {
                        Analytics.getInstance().track(AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                        SendFriendActionWorker.enqueue(entry.getId(), SendFriendActionWorker.Action.UNFOLLOW);
                        if (statistics != null) {
                            statistics.setFollowers_count(statistics.getFollowers_count() - 1);
                        }
                    } else {
                        SendFriendActionWorker.enqueue(entry.getId(), SendFriendActionWorker.Action.FOLLOWING);
                        if (statistics != null) {
                            statistics.setFollowers_count(statistics.getFollowers_count() + 1);
                        }
                    }
                }
            break;

        }
    }
}
