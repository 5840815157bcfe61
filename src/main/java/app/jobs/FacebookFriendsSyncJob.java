/*
 * Synchronises Facebook friends for the logged-in user, fetching them with the current Facebook
 * token. Depending on the prefs_fb_autofollow_friends preference, it either records the ids of
 * friends not yet followed or follows them. The recorded ids are then saved to the
 * pref_non_followed_friends string set. That stored set is read again on the next run, and ids are
 * only ever added to it here.
 */
package app.jobs;

import android.content.SharedPreferences;
import android.util.ArraySet;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import retrofit2.Response;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

public final class FacebookFriendsSyncJob extends ApiJob {

	public FacebookFriendsSyncJob() {
		super(new Params(1));
	}

	@Override public final void onCancel(int currentRunCount, Throwable throwable) {
	}

	@Override public final RetryConstraint shouldReRunOnThrowable(final Throwable throwable,
			final int runCount,
			final int maxRunCount) {
		return null;
	}

	@Override public final void onRun() throws Throwable {
		// Runs only with a logged-in user (id not 0) and a current Facebook access token;
		// otherwise nothing is fetched or stored.
		if (CoreApplication.getCurrentUserId() != 0 && AccessToken.getCurrentAccessToken() != null) {
			Response listResponse;
			SharedPreferences winePreferences = CoreApplication.instance.getWinePreferences();
			Set<String> notFollowed = winePreferences.getStringSet("pref_non_followed_friends", null);
			// Copied into a new set because the set returned by getStringSet must not be modified.
			ArraySet<String> nonFollowedFriends = new ArraySet<>();
			if (notFollowed != null) {
				nonFollowedFriends.addAll(notFollowed);
			}
			listResponse = api().getSocialFriends(SocialNetwork.facebook,
					AccessToken.getCurrentAccessToken().getUserId(),
					AccessToken.getCurrentAccessToken().getToken())
								.execute();
			if (listResponse.isSuccessful()) {
				List<UserBackend> facebookFriends = (List<UserBackend>) listResponse.body();
				if (facebookFriends != null && !facebookFriends.isEmpty()) {
					if (winePreferences.getBoolean("prefs_fb_autofollow_friends", false) == false) {
						//Store the friends we haven't followed, so the user can press that button to follow later, if desired:
						for (UserBackend item : facebookFriends) {
							if (item.relationship != null) {
								// Friends whose relationship is null are neither recorded nor
								// followed.
								if (!item.relationship.getIs_followed_by_me()) {
									nonFollowedFriends.add(String.valueOf(item.getId()));
								}
							}
						}
					}
					else {
						if (winePreferences.getBoolean("prefs_fb_autofollow_friends", false)) {
							for (UserBackend item : facebookFriends) {
								if (item.relationship != null) {
									if (!item.relationship.getIs_followed_by_me()) {
										// An id already in the set is skipped, so each friend is
										// attempted at most once across runs.
										if (!nonFollowedFriends.contains(String.valueOf(
												item.getId()))) {
											//Only follow users that are public or have authorized us:
											if (item.getVisibility().equals(UserVisibility.all) || item.getVisibility()
																									   .equals(UserVisibility.authorized)) {
												try {
													// Spaces out follow requests by two seconds each.
													// The follow calls themselves run asynchronously
													// through FollowCallback.
													Thread.sleep(2000);
												} catch (Exception ignored) {
												}
												api().followUser(item.getId()).enqueue(new FollowCallback());
											}
											// Recorded even when visibility ruled out following,
											// so later runs never consider that friend again.
											nonFollowedFriends.add(String.valueOf(item.getId()));
										}
									}
								}
							}
						}
					}
				}
			}

			//If nothing, then we have everybody followed, and that shouldn't be saved:
			if (!nonFollowedFriends.isEmpty()) {
				// A new HashSet built from the ArraySet is written as the stored value.
				winePreferences.edit()
							   .putStringSet("pref_non_followed_friends",
									   new HashSet<>(nonFollowedFriends))
							   .apply();
			}
		}
	}

	@Override public final void onAdded() {

	}
}
