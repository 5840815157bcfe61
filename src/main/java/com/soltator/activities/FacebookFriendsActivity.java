/*
 * Lists the user's Facebook friends who use the app, grouped under the first letter of their
 * alias, and lets the user follow them. onCreate refreshes a held token or starts a login that
 * asks for the friends permission. After login, loadFacebookFriends fetches friends from the
 * backend, and populateFriends sorts them, counts the followable ones and builds a sectioned
 * adapter. A ViewFlipper switches between the loading (0), list (1), error (2) and invite (3)
 * pages. followedIds collects follows reported by list rows, decides the result code returned to
 * the caller, and feeds the analytics events sent in finish.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendFriendActionWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import adapters.FriendsSectionAdapter;
import adapters.SectionedAdapter;
import app.analytics.Analytics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.dispatch.CallbackAdapter;
import listeners.FriendActionListener;
import ui.keyboard.CameraConfig;
import app.ui2.AccountNavigator;
import app.ui2.FacebookLoginHelper;
import app.ui2.FacebookTokenRefreshCallback;
import social.FriendsSync;
import app.listeners2.FriendProfileState;
import app.util.NetworkUtils;

import soltator.web.app.R;
import androidx.fragment.app.FragmentTransaction;

public class FacebookFriendsActivity extends BaseFragmentActivity implements
		View.OnClickListener,
		FriendActionListener,
		QuestionDialogFragment.QuestionListener
{

	public static final int DEFAULT_STATE = 0;

	/**
	 * Friends as returned by the backend; each successful fetch replaces the whole list, and
	 * populateFriends reorders it in place.
	 */
	public List<UserBackend> friends = new ArrayList<>();

	public SectionedAdapter friendsAdapter;
	public ListView friendsList;
	public ViewFlipper friendsFlipper;
	public TextView errorText;
	public TextView tryAgainText;
	public LinearLayout inviteLayout;
	public SpannableTextView headerTitle;
	/**
	 * Ids of friends followed during this visit; onFollowed keeps out duplicates, and the list's
	 * size is the count returned to the caller.
	 */
	public ArrayList<Long> followedIds = new ArrayList<Long>();
	/**
	 * Friends who are visible, not yet followed and have no pending or ignored request;
	 * populateFriends recounts this from zero on every call.
	 */
	public int followableCount = 0;
	public int unfollowCount = 0;
    /**
     * Stays false until the first populateFriends finishes, so only that first pass adds to the
     * static FriendsSectionAdapter.followableFriendsCount and later rebuilds don't count friends
     * twice.
     */
    public boolean friendsSynced = false;

	@Override
	public final void onFacebookLoggedIn(final JSONObject data, boolean isNewRegistration) {
        // Friends are loaded only for a new registration whose current token is non-empty and
        // grants user_friends; any other login returns without loading.
        if (!(isNewRegistration &&
		                          AccessToken.getCurrentAccessToken() != null &&
		                          !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken()) &&
		                          AccessToken.getCurrentAccessToken().getPermissions() != null &&
		                          AccessToken.getCurrentAccessToken().getPermissions().contains(
				                          "user_friends"))) {

			return;
		}

		this.loadFacebookFriends();
    }

	/**
	 * The result code tells the caller whether anything was followed, while the extra always
	 * carries the current number of followed ids, even on cancel.
	 */
	public final void finishWithResult(boolean result)
	{
		Intent data = new Intent();
		data.putExtra("fb_followed_count", followedIds.size());

		if (result) {
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED, data);
		}

        finish();
    }

    /**
     * Shows the loading page, runs FriendsSync.sync off the main thread, then rebuilds the list
     * back on the main thread; onPositiveClick of the follow-all dialog starts it.
     */
    public final class SyncFriendsTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		public final void onPreExecute()
		{
			super.onPreExecute();
			friendsFlipper.setDisplayedChild(0);
		}

		@Override
		public final Void doInBackground(Void... params)
		{
			FriendsSync.sync(
					FacebookFriendsActivity.this,
					new CallbackAdapter(
							FacebookFriendsActivity.this,
							19));

			return null;
		}

		@Override
		public final void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);
			// Passing false leaves followedIds as is; only a refresh after a friend was edited
			// collects existing followings.
			populateFriends(false);

		}

	}

	public final void loadFacebookFriends()
	{
        // With an empty stored user id no request is made, and the flipper keeps showing its
        // current page.
        final String userId = preferences.getString("facebook_user_id", "");

        final AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // With no current token the request still goes out, carrying a null token.
        final String token = accessToken != null ?
                accessToken.getToken()
                : null;

		if (!TextUtils.isEmpty(userId)) {
            restService.getSocialFriends(SocialNetwork.facebook, userId, token).enqueue(
					new Callback<List<UserBackend>>()
		{
		    @Override
		    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
		        if (response.isSuccessful()) {
		            FacebookFriendsActivity.this.friends = response.body();
		            // An empty list switches to the invite page (3) and wires that layout to
		            // onClick; the flipper is looked up again only if it is still null.
		            if (FacebookFriendsActivity.this.friends.isEmpty()) {
		                try {
		                    if (FacebookFriendsActivity.this.friendsFlipper == null) {
		                        FacebookFriendsActivity.this.friendsFlipper = (ViewFlipper) FacebookFriendsActivity.this.findViewById(R.id.vwFliper);
		                    }
		                    if (FacebookFriendsActivity.this.friendsFlipper != null) {
		                        FacebookFriendsActivity.this.friendsFlipper.setDisplayedChild(3);
		                        FacebookFriendsActivity.this.inviteLayout = (LinearLayout) FacebookFriendsActivity.this.findViewById(R.id.tellAFriendAboutSoltatorLayout);
		                        FacebookFriendsActivity.this.inviteLayout.setOnClickListener(FacebookFriendsActivity.this);
		                    }
		                } catch (Exception e) {
		                    Log.e("FacebookFriendsActivity", "Exception: ", e);
		                }
		            } else {
		                FacebookFriendsActivity.this.populateFriends(false);
		            }
		        } else {
		            // A non-successful response reuses the failure path with a null throwable.
		            onFailure(call, null);
		        }
		    }

		    @Override
		    public void onFailure(Call<List<UserBackend>> call, Throwable t) {
		        // When the device is online the failure is shown with the connectivity strings,
		        // otherwise with the offline strings; both cases end on the error page (2).
		        if (NetworkUtils.isOnline()) {
		            FacebookFriendsActivity.this.errorText.setText(FacebookFriendsActivity.this.getResources().getString(R.string.networkconnectivity_title));
		            FacebookFriendsActivity.this.tryAgainText.setText(FacebookFriendsActivity.this.getResources().getString(R.string.networkconnectivity_desc));
		        } else {
		            FacebookFriendsActivity.this.errorText.setText(FacebookFriendsActivity.this.getResources().getString(R.string.no_internet_connection));
		            FacebookFriendsActivity.this.tryAgainText.setText(FacebookFriendsActivity.this.getResources().getString(R.string.try_again_when_you_are_online));
		        }
		        FacebookFriendsActivity.this.friendsFlipper.setDisplayedChild(2);
		    }
		});
		}
	}

	public final void populateFriends(boolean populateFollowings)
	{
		// The count and the sections are rebuilt from scratch on each call, so repeated calls
		// never stack up duplicate rows.
		followableCount = 0;
		friendsAdapter.clear();

		friendsFlipper.setDisplayedChild(1);

		// Sorting first keeps sections in alias order, because a section is added when its first
		// friend appears; for example, Anna, bob, Carl give sections A, B, C.
		Collections.sort(friends, new FriendAliasComparator());
		// Update UI with your friends
		headerTitle.setText(String.format(
				getString(R.string.you_have_x_friends_on_facebook_using_soltator),
				friends.size()));
		// Initials that already have a section in friendsAdapter.
		List<String> existingKeys = new ArrayList<String>();

		for (int i = 0; i < friends.size(); i++) {

			final UserBackend fbUser = friends.get(i);

            final UsersFbFriends friend = AccountNavigator.toFbFriend(fbUser, null, null);
            if (!UserVisibility.none.equals(friend.getVisibility())) {
                if (!friend.getIs_following() &&
                        !RequestStatusType.pending.equals(friend.getRequest_status()) &&
                        !RequestStatusType.ignored.equals(friend.getRequest_status())) {
                    followableCount++;
                    if (!friendsSynced) {
                        FriendsSectionAdapter.followableFriendsCount++;
                    }
                }
            }

			// The flag is read on every pass but cleared only after the loop, so it holds for
			// every friend in the first visit.
			boolean firstTimeInACtivity = preferences.getBoolean(
					"first_time_visitFacebookFriendsActivity",
					true);

			if (firstTimeInACtivity) {
				// On the first visit with five or fewer friends, each friend visible to all is
				// followed automatically: the follow is scheduled in the background, recorded in
				// followedIds and mirrored on the backend object so its row shows as followed.
				if (friends.size() <= 5) {
					if (UserVisibility.all.equals(friend.getVisibility())) {
						friend.setIs_following(true);
						SendFriendActionWorker.schedule(friend.getFriend_soltatorId(),
								SendFriendActionWorker.Action.FOLLOWING);
						onFollowed(friend.getFriend_soltatorId());

						fbUser.relationship.setIs_followed_by_me(true);
						fbUser.relationship.setFollow_requested(false);

					}
				}
            } else if (populateFollowings &&
                    friend.getIs_following() &&
                    !followedIds.contains(friend.getFriend_soltatorId())) {
                // Outside the first visit, a refresh (populateFollowings true) adds friends
                // already followed to followedIds without duplicates.
                followedIds.add(friend.getFriend_soltatorId());
            }

			final String initial;

			// A friend without an alias is still counted above but gets no row, because there is
			// no initial to use as a section key.
			if (!TextUtils.isEmpty(friend.getAlias())) {
				// The section key is the first character of the alias, upper-cased in the device
				// locale; for example, "émile" gives "É".
				initial = "" + friend.getAlias().toUpperCase(Locale.getDefault()).charAt(0);
			} else {
				continue;
			}

			// For a known initial the friend is appended to that section's adapter; for a new
			// initial a one-item FriendsSectionAdapter is created and registered under it.
			if (existingKeys.contains(initial)) {
				final Adapter adapter = friendsAdapter
						.getSection(initial);
				if (adapter != null) {
					FriendsSectionAdapter sectionAdapter = (FriendsSectionAdapter) adapter;
					sectionAdapter.items.add(fbUser);
					sectionAdapter.notifyDataSetChanged();
				}
			} else {
				ArrayList<UserBackend> itemsInSection = new ArrayList<UserBackend>();
				itemsInSection
						.add(fbUser);
				existingKeys.add(initial);

				FriendsSectionAdapter currentSectionAdapter = new FriendsSectionAdapter(
						this,
						itemsInSection);

				friendsAdapter.addSection(
						initial,
						currentSectionAdapter);
			}

		}

		android.support.v4.media.e_2.m(
				preferences,
				"first_time_visitFacebookFriendsActivity",
				false);
        friendsSynced = true;

		// Saving and restoring the list state around setAdapter keeps the scroll position when the
		// list is rebuilt.
		Parcelable state = friendsList.onSaveInstanceState();
		friendsList.setAdapter(friendsAdapter);
		friendsList.onRestoreInstanceState(state);

	}

	public final void showConnectionError()
	{

		errorText.setText(getResources().getString(R.string.no_internet_connection));
		tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
		friendsFlipper.setDisplayedChild(2);
	}

	/**
	 * Empty aliases sort after non-empty ones.
	 */
	public final class FriendAliasComparator implements Comparator<Object>
	{

		@Override
		public final int compare(Object o1, Object o2)
		{
			// Boolean.compare orders false before true, so two empty aliases compare equal; when
			// both aliases are non-empty they are compared case-insensitively.
			if (TextUtils.isEmpty(((User) o1).getAlias()) ||
			    TextUtils.isEmpty(
					    ((User) o2).getAlias())) {
				return Boolean.compare(TextUtils.isEmpty(((User) o1).getAlias()),
						TextUtils.isEmpty(((User) o2).getAlias()));
			}
			return ((User) o1).getAlias().compareToIgnoreCase(
					((User) o2).getAlias());

		}
	}

	@Override
	public final void onUserClicked(UserBackend user)
	{
		// Stores the converted friend as the shared selected friend; an id of 0 opens no profile
		// but still updates the selection.
		UsersFbFriends u = AccountNavigator.toFbFriend(user, null, null);
		FriendProfileState.selectedFriend = u;
		if (u.getFriend_soltatorId() != 0) {
			CameraConfig.openUserProfile(
					this,
					u.getFriend_soltatorId());
		}
	}

	@Override
	public final void onFriendUpdated(UsersFbFriends user)
	{

	}

	@Override
	public final void onFollowed(Long soltatorId)
	{
        // Ignores an id it already holds, so followedIds holds each id once.
        if (!followedIds.contains(soltatorId)) {
            followedIds.add(soltatorId);
        }

	}

    @Override
    public final void onListUpdated() {

    }

    @Override
	public final void onUnfollowed(Long soltatorId)
	{
		// Counts every unfollow, even for ids missing from followedIds; because the argument is a
		// Long, remove works by value, not by index.
		unfollowCount += 1;
		followedIds.remove(soltatorId);

	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 returning OK with a selected friend refreshes that friend; any other request
		// that comes back canceled closes this screen with a canceled result.
		if (requestCode == 1 && resultCode == RESULT_OK &&
		    FriendProfileState.getSelectedFriend() != null) {
			refreshUpdatedFriend();
		}

		if (requestCode != 1 && resultCode == RESULT_CANCELED) {
			finishWithResult(false);
		}
	}

	@Override
	public final void onBackPressed()
    {

		// The result is OK only when at least one friend was followed.
		if (!followedIds.isEmpty()) {
			finishWithResult(true);
		} else {
			finishWithResult(false);
		}

		super.onBackPressed();
    }

    // Replaces the changed friend in the list and rebuilds the list
    public final void refreshUpdatedFriend()
    {
        Objects.toString(FriendProfileState.getSelectedFriend());

        if (friends != null && !friends.isEmpty()) {

            int pos = -1;

            // Finds the first friend whose app id matches the selected friend and puts a
            // UserBackend built from the selection at the same position.
            for (int i = 0; i < friends.size(); i++) {
                if ((AccountNavigator.toFbFriend(
                        friends.get(i),
                        null,
                        null))
                                .getFriend_soltatorId()
                                .equals(FriendProfileState.getSelectedFriend().getFriend_soltatorId())) {
                    pos = i;
                    break;
                }
            }

            if (pos != -1) {
                friends.remove(pos);

                final UserBackend userBackend =
                        AccountNavigator.toUserBackend(FriendProfileState.getSelectedFriend());

                friends.add(
                        pos,
                        userBackend);
            }

            // Rebuilds with populateFollowings true so friends already followed are collected into
            // followedIds.
            populateFriends(true);
        }
    }

	@Override
	public void onClick(View view)
	{
		// Retry goes back to the loading page, then reloads if a usable token exists, starts a new
		// login if not, or shows the offline error when there is no connection.
		if (view.getId() == R.id.btnRetry) {
			friendsFlipper.setDisplayedChild(0);

			if (NetworkUtils.isOnline()) {
				if (AccessToken.getCurrentAccessToken() != null &&
                        !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())) {
                    loadFacebookFriends();
                } else {
                    startFacebookLogin(true, false);
                }
            } else {
                showConnectionError();
            }
		} else if (view.getId() == R.id.tellAFriendAboutSoltatorLayout) {
			// Logs the invite tap with the friend total and the followable count before opening
			// the invite flow.
			int size = friends != null ? friends.size() : 0;
			tracker.trackEvent(
					Analytics.AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON,
					"Total friends using the app",
					size,
					"Followings",
					followableCount,
					"Channel",
					"Facebook");

			inviteFriends();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.socialmedia_friends_layout);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// init must run before anything touches friendsAdapter or the static followable count.
		init();

        friendsList = (ListView) findViewById(R.id.lstFriends);
        friendsFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
        errorText = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainText = (TextView) findViewById(R.id.txtTryAgain);
        Button retryButton = (Button) findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);

        View headerView = getLayoutInflater().inflate(R.layout.different_channels_headerview,
                friendsList,
                false);
        headerView.findViewById(R.id.sendinviteparent).setVisibility(View.GONE);
        headerTitle = (SpannableTextView) headerView.findViewById(com.facebook.R.id.title);
        // Add the header view before setting the adapter
        friendsList.addHeaderView(headerView, null, false);

        if (NetworkUtils.isOnline()) {
            final FacebookLoginHelper loginHelper = facebookLoginHelper;

            // A held token is refreshed asynchronously with the friends permission requested;
            // without one, a fresh login asks for user_friends plus the app's read permissions.
            loginHelper.interactive = true;
            ArrayList<String> permissions = new ArrayList<>(Collections.singletonList("user_friends"));

            if (loginHelper.accessToken != null) {
                AccessToken.refreshCurrentAccessTokenAsync(
                        new FacebookTokenRefreshCallback(
                                loginHelper,
                                permissions,
                                this));
            } else {
                permissions.addAll(Arrays.asList(AccountNavigator.readPermissions));

                LoginManager.getInstance()
                            .logInWithReadPermissions(
                                    this,
                                    permissions);
            }
        } else {
            // Without a connection no login is attempted and the error page is shown.
            showConnectionError();
        }

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);
	}

	public final void init()
	{
		tracker.trackScreen("Android - Add Friends - Facebook Friends");
		friendsAdapter = new SectionedAdapter(this);
		friendsAdapter.headerLayout = R.layout.list_header;

		// Resets the static count shared with the section adapters for each visit; populateFriends
		// adds to it only on its first pass.
		FriendsSectionAdapter.followableFriendsCount = 0;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home:
				// The Up button returns the same result as back: OK only if something was
				// followed.
				if (!followedIds.isEmpty()) {
					finishWithResult(true);
				} else {
					finishWithResult(false);
				}
				break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume()
	{
		final Intent intent = getIntent();

		// A request_code extra of 1, with a serialized user in the result_data bundle, refreshes
		// the selected friend before resuming.
		final int requestCode = intent.getIntExtra("request_code",
		                                                          -1);

		if (requestCode != -1) {
			switch (requestCode) {

				case 1:
					Bundle bundle = intent.getBundleExtra("result_data");

					UsersFbFriends fbFriend = (UsersFbFriends) bundle.getSerializable(
                            "user");
                    if (fbFriend != null) {
                        refreshUpdatedFriend();
                    }
                    break;
            }
        }
		super.onResume();
	}

    @Override
    public final void showFollowAllDialog(int count) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String tag = "notificationDialog";
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        String message = getString(R.string.follow_all_x_frnds, count);
        QuestionDialogFragment.newInstance(message, 0, null, getString(R.string.follow_all), getString(R.string.no_thanks)).show(
                ft,
                tag);
    }

    /**
     * A positive answer starts a full sync, which rebuilds the list when it is done.
     */
    @Override
    public final void onPositiveClick(int index) {
        (new SyncFriendsTask()).execute(null, null);
    }

    @Override
    public final void onNegativeClick() {

    }

    @Override
    public final void finish() {
        // After finishing, the screen slides out to the right and the follow and unfollow totals
        // are logged with the friend and followable counts.
        super.finish();

        SimpleDateFormat formatter = AccountNavigator.dateFormat;
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);

        tracker.trackEvent(
                Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW,
                "Users followed",
                followedIds.size(),
                "Total friends using the app",
                friends.size(),
                "Followings",
                followableCount,
                "Channel",
                "Facebook");

        tracker.trackEvent(
                Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW,
                "Users unfollowed",
                unfollowCount,
                "Total friends using the app",
                friends.size(),
                "Followings",
                followableCount,
                "Channel",
                "Facebook");
    }
}
