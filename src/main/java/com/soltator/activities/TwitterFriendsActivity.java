/*
 * Shows the signed-in user's Twitter contacts who also use the app, grouped under first-letter
 * headers, and reports how many were followed when the screen closes. onCreate binds the views and
 * then either loads friends at once or runs Twitter authorization first. loadTwitterFriends sends
 * the session credentials to the backend, and its response switches the ViewFlipper between
 * loading (0), list (1), error (2) and empty (3) children. populateFriendList sorts the shared
 * friends list, rebuilds the sectioned adapter and recomputes counters; refreshCurrentUser and
 * FriendsSyncTask call it again after a profile return or a sync. Follow and unfollow callbacks
 * update followedIds and unfollowCount, which finishWithResult writes to preferences, the result
 * intent and analytics.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.services.StatusesService;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.util.NetworkUtils;
import app.analytics.Analytics;
import ui.keyboard.CameraConfig;
import app.ui2.FriendsSyncHelper;
import app.ui2.LoginChecker;
import app.ui2.UserConverter;
import ro.FriendPickerListener;
import app.listeners2.FriendProfileState;
import app.listeners2.TwitterTweetCallback;
import app.feed.FriendListAdapter;
import app.feed.SectionedFriendsAdapter;

import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import androidx.fragment.app.FragmentTransaction;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Result;

public class TwitterFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, FriendPickerListener, QuestionDialogFragment.Listener {

    /**
     * Value used when the request_code extra is absent in onResume; only code 2 triggers a refresh
     * there.
     */
    private static final int defaultRequestCode = -1;
    /**
     * Replaced wholesale by each successful load and sorted in place by populateFriendList, so
     * list positions used by refreshCurrentUser refer to the sorted order.
     */
    public List<UserBackend> friends = new ArrayList<>();
    public ListView listView;
    public ViewFlipper viewFlipper;
    /**
     * Holds one FriendListAdapter section per uppercase first letter of an alias; cleared and
     * refilled on every populateFriendList call.
     */
    public SectionedFriendsAdapter headerAdapter;
    public SpannableTextView profileView;
    public TextView errorMessageView;
    public TextView tryAgainView;
    public SpannableTextView titleView;
    public LinearLayout tellAFriendLayout;

    /**
     * Friend ids followed during this visit; the set ignores duplicates, so repeated follow
     * callbacks for one id count once, and its size is the followed count reported on exit.
     */
    public LinkedHashSet followedIds = new LinkedHashSet();
    /**
     * Incremented on every unfollow callback, including ids that were never in followedIds.
     */
    public int unfollowCount = 0;
    /**
     * Created only when the user is not logged in; onActivityResult forwards results to it so the
     * Twitter login flow can complete.
     */
    public TwitterAuthClient authHelper;

    /**
     * Becomes true after the first build so FriendListAdapter.totalCount is incremented only
     * during the first populateFriendList, not on rebuilds.
     */
    public boolean listLoaded = false;
    /**
     * Set in populateFriendList; until the first build it is null and the tweet button posts
     * nothing.
     */
    public String tweetText;
    /**
     * Number of follow candidates, recomputed from zero on every build.
     */
    public int followingCount = 0;

    /**
     * Resets the stored followed and invited counters and the static total count, and creates the
     * sectioned adapter; must run before populateFriendList uses headerAdapter.
     */
    public final void init() {
        //erase pref
        prefs.edit().putInt("TWITTER_FOLLOWED_COUNT", 0).apply();
        prefs.edit().putInt("TWITTER_INVITED_COUNT", 0).apply();
        headerAdapter = new SectionedFriendsAdapter(this);
        headerAdapter.headerLayoutId = R.layout.list_header;
        // totalCount is static and outlives this activity instance, so it is zeroed here before
        // the listLoaded-gated increments.
        FriendListAdapter.totalCount = 0;
    }

    /**
     * The selected friend is stored before navigating so refreshCurrentUser can find and replace
     * this entry when the profile screen returns. A soltator id of 0 opens nothing.
     */
    @Override public final void onBackendFriendPicked(UserBackend pickedUser) {
        // The converted copy is what gets stored; refreshCurrentUser later turns it back into a
        // UserBackend with toUserBackend.
        UsersFbFriends pickedFriend = UserConverter.toUsersFbFriends(pickedUser, null, null);
        FriendProfileState.selectedFriend = pickedFriend;
        if (pickedFriend.getFriend_soltatorId() != 0) {
            CameraConfig.openUserProfile(this, pickedFriend.getFriend_soltatorId());
        }
    }

    /**
     * Same as onBackendFriendPicked, but the friend arrives already converted and is stored as
     * given.
     */
    @Override public final void onFbFriendPicked(final UsersFbFriends pickedFriend) {
        //Navigate to the currently picked user
        FriendProfileState.selectedFriend = pickedFriend;
        if (pickedFriend.getFriend_soltatorId() != 0) {
            CameraConfig.openUserProfile(this, pickedFriend.getFriend_soltatorId());
        }
    }

    /**
     * Publishes the visit's follow count to preferences, the result intent and two analytics
     * events; the invited count is always 0 on this channel. finish() only schedules the close, so
     * the fields are still readable for the tracking calls after it.
     */
    public final void finishWithResult() {
        prefs.edit().putInt("TWITTER_FOLLOWED_COUNT", followedIds.size()).apply();
        prefs.edit().putInt("TWITTER_INVITED_COUNT", 0).apply();
        final Intent returnIntent = new Intent();
        returnIntent.putExtra("tw_followed_count", followedIds.size());
        returnIntent.putExtra("tw_invited_count", 0);
        setResult(RESULT_OK, returnIntent);
        finish();
        // Slide-back animation: the previous screen enters from the left while this one exits to
        // the right.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        tracker.track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Users followed", followedIds.size(), "Total friends using the app", friends.size(), "Followings", followingCount, "Channel", "Twitter");
        tracker.track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, "Users unfollowed", unfollowCount, "Total friends using the app", friends.size(), "Followings", followingCount, "Channel", "Twitter");
    }

    /**
     * Needs an active Twitter session. The backend gets the Twitter user id and a credential
     * string made of the token, a pipe and the secret; for example token abc and secret xyz become
     * abc|xyz. Retrofit on Android delivers these callbacks on the main thread, which is why they
     * update views directly.
     */
    public final void loadTwitterFriends() {
        final Session sessionInfo = TwitterCore.getInstance().getSessionManager().getActiveSession();
        final TwitterAuthToken twitterAuthToken = (TwitterAuthToken) sessionInfo.getAuthToken();
        api.getSocialFriends(SocialNetwork.twitter, String.valueOf(sessionInfo.getId()), twitterAuthToken.token + "|" + twitterAuthToken.secret).enqueue(new Callback<List<UserBackend>>() {
            @Override public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                if (response.isSuccessful()) {
                    final List<UserBackend> body = response.body();
                    // A missing or empty body shows the empty child (3) with its tell-a-friend tap
                    // target instead of an empty list.
                    if (body == null || body.isEmpty()) {
                        // The flipper is looked up again in case onCreate has not assigned it yet.
                        if (viewFlipper == null) {
                            viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
                        }
                        if (viewFlipper != null) {
                            viewFlipper.setDisplayedChild(3);
                            TextView txtFirst = (TextView) findViewById(R.id.txtFirst);
                            txtFirst.setText(getString(R.string.you_are_first_of_your_twitter_friends_to_use_soltator));
                            tellAFriendLayout = (LinearLayout) findViewById(R.id.tellAFriendAboutSoltatorLayout);
                            tellAFriendLayout.setOnClickListener(TwitterFriendsActivity.this);
                        }
                    } else {
                        // The list is replaced, not merged; earlier entries are dropped.
                        friends = body;
                        TwitterFriendsActivity.this.viewFlipper.setDisplayedChild(1);
                        populateFriendList();
                    }
                } else {
                    // Non-2xx responses reuse the failure path with a null throwable, so onFailure
                    // does not read it.
                    onFailure(call, null);
                }
            }

            @Override public final void onFailure(Call<List<UserBackend>> call, Throwable throwable) {
                // Online means the request failed for a reason other than connectivity, so the
                // connectivity title and description are shown; offline shows the no-internet
                // pair. Both cases end on the error child (2).
                if (NetworkUtils.isOnline()) {
                    errorMessageView.setText(getResources().getString(R.string.networkconnectivity_title));
                    tryAgainView.setText(getResources().getString(R.string.networkconnectivity_desc));
                } else {
                    errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
                    tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                }
                viewFlipper.setDisplayedChild(2);
            }
        });
    }

    /**
     * Rebuilds the whole screen from friends: sorts by alias, sets the title and tweet text,
     * counts follow candidates, auto-follows small lists on the first visit, and groups entries
     * under letter headers. Must run on the main thread after onCreate has bound the views.
     */
    public final void populateFriendList() {
        String twitterUserName = prefs.getString("twitter_user_name", "");
        followingCount = 0;
        headerAdapter.clear();
        // Sorting first makes the sections appear in alphabetical order, because a section is
        // added when its letter is first seen.
        Collections.sort(friends, new AliasComparator());

        titleView.setText(String.format(getString(R.string.you_have_x_friends_on_twitter_using_soltator), friends.size()));
        // With a stored profile slug, the tweet carries the greeting, the Twitter user name and a
        // profile link; without one, a generic message is used for both the tweet and the header
        // text.
        if (!TextUtils.isEmpty(prefs.getString("user_seo", ""))) {
            String profileLink = "http://www.wineapp.example/users/" + prefs.getString("user_seo", "");
            tweetText = getString(R.string.twitter_tweet) + " " + twitterUserName + " " + profileLink;
            profileView.setText(String.format(getString(R.string.i_am_on_soltator_you_can_follow_me_here), twitterUserName));
        } else {
            tweetText = getString(R.string.tell_a_friend_twitter_message);
            profileView.setText(R.string.tell_a_friend_twitter_message);
        }

        // Letters that already have a section in this build; checked before getSection so each
        // letter gets exactly one adapter.
        final ArrayList<String> captions = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            UserBackend twitterFriend = friends.get(i);
            UsersFbFriends fbFriend = UserConverter.toUsersFbFriends(twitterFriend, null, null);
            // A friend counts as a follow candidate when their visibility is none, they are not
            // followed, and their request status is neither pending nor ignored.
            if (UserVisibility.none.equals(fbFriend.getVisibility())
                    && !fbFriend.getIs_following()
                    && !RequestStatusType.pending.equals(fbFriend.getRequest_status())
                    && !RequestStatusType.ignored.equals(fbFriend.getRequest_status())) {
                followingCount++;
                if (!listLoaded) {
                    ++FriendListAdapter.totalCount;
                }
            }
            // On the first visit only, with at most five friends, every friend whose visibility is
            // all is followed automatically. The action is queued for the background worker,
            // recorded in followedIds, and mirrored in the backend relationship so the row shows
            // as followed. For example, 3 such friends are all followed, while a list of 6 friends
            // follows none.
            if (prefs.getBoolean("first_time_visitTwitterFriendsActivity", true)
                    && friends.size() <= 5 && UserVisibility.all.equals(fbFriend.getVisibility())) {
                fbFriend.setIs_following(true);
                if (fbFriend.getUser_id() != null && fbFriend.getFriend_soltatorId() != null) {
                    SendFriendActionWorker.enqueueAction(fbFriend.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
                    onFriendFollowed(fbFriend.getFriend_soltatorId());
                    twitterFriend.relationship.setIs_followed_by_me(true);
                    twitterFriend.relationship.setFollow_requested(false);
                }
            }
            // Friends with an empty alias get no section and are not listed, yet they still count
            // toward the title and the counters above.
            if (!TextUtils.isEmpty(fbFriend.getAlias())) {
                // Example: aliases anna and Alex both give caption A and share one section.
                String caption = "" + fbFriend.getAlias().toUpperCase().charAt(0);
                if (captions.contains(caption)) {
                    //exists
                    FriendListAdapter friendListAdapter = (FriendListAdapter) headerAdapter.getSection(caption);
                    // Skips the add if the adapter returns no section for a recorded caption.
                    if(friendListAdapter != null) {
                        friendListAdapter.items.add(twitterFriend);
                        friendListAdapter.notifyDataSetChanged();
                    }
                } else {
                    //creates
                    final ArrayList<UserBackend> headeritem = new ArrayList<>();
                    headeritem.add(twitterFriend);
                    captions.add(caption);
                    FriendListAdapter friendListAdapter = new FriendListAdapter(this, headeritem);
                    headerAdapter.addSection(caption, friendListAdapter);
                }
            }
        }
        // Cleared after the loop, so auto-follow applies to a single build, and rebuilds during
        // the same visit skip it.
        prefs.edit().putBoolean("first_time_visitTwitterFriendsActivity", false).apply();
        listLoaded = true;
        viewFlipper.setDisplayedChild(1);

        // Saving and restoring the ListView state around setAdapter keeps the scroll position when
        // the list is rebuilt after a profile return or a sync.
        final Parcelable state = listView.onSaveInstanceState();
        listView.setAdapter(headerAdapter);
        listView.onRestoreInstanceState(state);
    }

    /**
     * Offline variant of the error page, shown before any request is sent.
     */
    public final void showConnectionError() {
        errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
        tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
        viewFlipper.setDisplayedChild(2);
    }

    /**
     * Swaps the stored selected friend into the same list position, then rebuilds. Both the
     * selected friend and every friend's soltator id must be non-null here.
     */
    public final void refreshCurrentUser() {
        if (friends != null && !friends.isEmpty()) {
            int indexToReplace = -1;
            // Linear search by friend id; the first match wins, so with duplicate ids only the
            // earliest entry is replaced.
            for (int i = 0; i < friends.size(); i++) {
                UsersFbFriends fbFriend = UserConverter.toUsersFbFriends(friends.get(i), null, null);
                //Find the entry to replace
                if (fbFriend.getFriend_soltatorId().equals(FriendProfileState.getSelectedFriend().getFriend_soltatorId())) {
                    indexToReplace = i;
                    break;
                }
            }
            //Replace the entry, if found
            if (indexToReplace != -1) {
                // Removing and then inserting at the same index keeps the entry's position;
                // populateFriendList sorts again afterwards anyway.
                friends.remove(indexToReplace);
                final UserBackend replacement = UserConverter.toUserBackend(FriendProfileState.getSelectedFriend());
                friends.add(indexToReplace, replacement);
            }
            // Rebuilds even when no entry matched.
            populateFriendList();
        }
    }

    /**
     * Any dialog with the same tag is removed in the same transaction, so at most one is shown.
     * The int is a format argument for the message text, and adding the transaction to the back
     * stack lets Back dismiss the dialog.
     */
    @Override public final void showFollowAllDialog(int string) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        QuestionDialogFragment.newInstance(getString(R.string.follow_all_x_frnds, string), 0, null, getString(R.string.follow_all), getString(R.string.no_thanks))
                .show(ft, "notificationDialog");
    }

    @Override public final void onFollowAllConfirmed(int string) {
        // Both null arguments are ignored by doInBackground.
        new FriendsSyncTask().execute(new Void[]{null, null});
    }

    @Override public final void onJsonResponse(JSONObject response, boolean tagExists) {
    }

    /**
     * A duplicate id leaves the set unchanged.
     */
    @Override public final void onFriendFollowed(Long participant) {
        followedIds.add(participant);
    }

    /**
     * Removing an id that was never added leaves the set unchanged but still counts as an
     * unfollow.
     */
    @Override public final void onFriendUnfollowed(Long id) {
        unfollowCount++;
        followedIds.remove(id);
    }

    @Override public final void onCancelled() {
    }

    @Override public final void onFinished() {
    }

    /**
     * Results go both to the Twitter auth client for the login flow and to the profile-return
     * handling below, which uses request code 2. A non-OK return from that code closes this screen
     * and reports its counts.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (authHelper != null)
            authHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) { // only refresh when a friend is selected
                // Refreshes only when a pick callback stored a friend.
                if (FriendProfileState.getSelectedFriend() != null) {
                    Objects.toString(FriendProfileState.getSelectedFriend());
                    refreshCurrentUser();
                }
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * Handles the retry button, the tell-a-friend area on the empty page, and the tweet button in
     * the list header.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.btnRetry) {
            // Shows the loading child before reloading; when online but logged out, no load
            // starts.
            viewFlipper.setDisplayedChild(0);
            if (NetworkUtils.isOnline()) {
                if (LoginChecker.isLoggedIn()) {
                    loadTwitterFriends();
                }
            } else {
                showConnectionError();
            }
        } else if (v.getId() == R.id.tellAFriendAboutSoltatorLayout) {
            int socialFriendsCount = friends != null ? friends.size() : 0;
            tracker.track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON,
                    "Total friends using the app", socialFriendsCount,
                    "Followings", followingCount,
                    "Channel", "Twitter");
            showTellAFriendDialog();
        } else if (v.getId() == R.id.sendinviteparent) {
            // Posting needs the Twitter user name saved after authorization and a tweet text built
            // by populateFriendList; TwitterTweetCallback receives the outcome.
            if (!TextUtils.isEmpty(prefs.getString("twitter_user_name", ""))) {
                if (!TextUtils.isEmpty(tweetText)) {
                    final StatusesService status = TwitterCore.getInstance().getApiClient().getStatusesService();
                    status.update(tweetText, null, false, null, null, null, false, false, null)
                            .enqueue(new TwitterTweetCallback(this));
                }
            }
        }
    }

    /**
     * When started with request_code 2, reads the user from the result_data bundle, which must be
     * present for that code, and refreshes the stored friend before the normal resume.
     */
    @Override public final void onResume() {
        int requestCode = getIntent().getIntExtra("request_code", defaultRequestCode);
        Bundle data;
        if (requestCode != defaultRequestCode && requestCode == 2) {
            data = getIntent().getBundleExtra("result_data");
            UsersFbFriends profile = (UsersFbFriends) data.getSerializable("user");
            if (profile != null) {
                profile.toString();
                refreshCurrentUser();
            }
        }
        super.onResume();
    }

    /**
     * Back reports the counts through finishWithResult instead of the default finish.
     */
    @Override public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Sets the result again with the current follow count; no preferences or analytics are written
     * on this path.
     */
    @Override public final void onDestroy() {
        final Intent returnIntent = new Intent();
        returnIntent.putExtra("tw_followed_count", followedIds.size());
        returnIntent.putExtra("tw_invited_count", 0);
        setResult(RESULT_OK, returnIntent);
        super.onDestroy();
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar up arrow behaves like Back.
        case android.R.id.home:
            finishWithResult();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Order matters: init creates the adapter and the views are bound before any load, because the
     * load callbacks and populateFriendList use them.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.trackScreen("Android - Add Friends - Twitter Friends");
        setContentView(R.layout.socialmedia_friends_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // init
        init();
        listView = (ListView) findViewById(R.id.lstFriends);
        viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
        errorMessageView = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) findViewById(R.id.txtTryAgain);
        Button tryAgainBtn = (Button) findViewById(R.id.btnRetry);
        tryAgainBtn.setOnClickListener(this);

        // Header row above the friend list holding the title, the profile or tweet text and the
        // tweet button; it is added as not selectable, so taps on it are not treated as list item
        // clicks.
        View infoheader = getLayoutInflater().inflate(R.layout.different_channels_headerview, null);
        LinearLayout adView = (LinearLayout) infoheader.findViewById(R.id.sendinviteparent);
        adView.setOnClickListener(this);
        titleView = (SpannableTextView) infoheader.findViewById(com.facebook.R.id.title);
        profileView = (SpannableTextView) infoheader.findViewById(R.id.twitterprofile);
        profileView.setVisibility(View.VISIBLE);
        ImageView twittericontag = (ImageView) infoheader.findViewById(com.facebook.R.id.icon);
        twittericontag.setBackgroundResource(R.drawable.icon_twitter);
        TextView sendinvite = (TextView) infoheader.findViewById(R.id.sendinvite);
        sendinvite.setText(getString(R.string.tweet_this));
        listView.addHeaderView(infoheader, null, false);
        // Shrinks the tweet button to its content.
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adView.setLayoutParams(params);

        // Logged-in users load at once; otherwise the authorization below loads friends after it
        // succeeds.
        if (NetworkUtils.isOnline()) {
            if (LoginChecker.isLoggedIn()) {
                loadTwitterFriends();
            }
        } else {
            showConnectionError();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
        // Failure or cancel closes the screen; success saves the user name the tweet button needs
        // and then loads friends.
        if (!LoginChecker.isLoggedIn()) {
            authHelper = new TwitterAuthClient();
            authHelper.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override public final void failure(TwitterException e) {
                    finish();
                }

                @Override public final void success(Result<TwitterSession> twitterSession) {
                    prefs.edit().putString("twitter_user_name", twitterSession.data.getUserName()).apply();
                    loadTwitterFriends();
                }
            });
        }
    }

    /**
     * Runs FriendsSyncHelper.sync off the main thread, showing the loading child before it and
     * rebuilding the list on the main thread after it. The rebuild uses the current friends list,
     * not data returned by the sync.
     */
    public final class FriendsSyncTask extends AsyncTask<Void, Void, Void> {
        @Override public final Void doInBackground(Void... params) {
            TwitterFriendsActivity activity = TwitterFriendsActivity.this;
            FriendsSyncHelper.sync(activity, new com.facebook.CallbackDispatcher(activity, 18));
            return null;
        }

        @Override public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            populateFriendList();
        }

        @Override public final void onPreExecute() {
            super.onPreExecute();
            // Show the loading view while syncing
            viewFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Sorts aliases case-insensitively. Empty aliases sort after non-empty ones, and because
     * Collections.sort is stable, users with empty aliases keep their relative order.
     */
    public final class AliasComparator implements Comparator<Object> {

        /**
         * Example: bob against Anna is positive, so Anna sorts first; an empty alias against Anna
         * compares true with false and gives 1, so the empty alias goes last; two empty aliases
         * give 0.
         */
        @Override public final int compare(Object previousUser, Object currentUser) {
            UserBackend prevUser = (UserBackend) previousUser;
            UserBackend curUser = (UserBackend) currentUser;
            String prevUserAlias = prevUser.getAlias();
            String currentUserAlias = curUser.getAlias();
            if (!TextUtils.isEmpty(prevUserAlias) && !TextUtils.isEmpty(currentUserAlias)) {
                return prevUser.getAlias().compareToIgnoreCase(curUser.getAlias());
            }
            // empty aliases sort after non-empty ones.
            else {
                return Boolean.compare(TextUtils.isEmpty(prevUserAlias), TextUtils.isEmpty(currentUserAlias));
            }
        }
    }

}
