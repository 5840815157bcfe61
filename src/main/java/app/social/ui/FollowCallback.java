/*
 * Runs after a follow-toggle click on a user profile and applies the follow or unfollow. Offline,
 * it reverts the toggle. With a null user id or relationship, it does nothing. Otherwise it flips
 * and saves is_followed_by_me, refreshes both buttons, tracks the action and queues a
 * SendFriendActionWorker job. It then adjusts and saves the follower count when statistics exist,
 * and finally calls the listener. Follows also register FollowFailureObserver on the unique work
 * for that user.
 */
package app.social.ui;

import android.content.Context;
import android.widget.ToggleButton;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.workers.SendFriendActionWorker;

import app.ui2.FragmentNavigator;

import app.util.NetworkUtils;

public final class FollowCallback implements FragmentNavigator.Callback {
  public final UserViewHolder.UserActionCallback listener;
  public final ToggleButton toggle;
  public final Long userId;
  public final UserRelationship relationship;
  public final UserVisibility visibility;
  public final ToggleButton otherToggle;
  public final Context context;
  public final UserStatistics statistics;

  public FollowCallback(Context context, ToggleButton toggle, ToggleButton otherToggle, UserViewHolder.UserActionCallback listener, UserVisibility visibility, UserRelationship relationship, UserStatistics statistics, Long userId) {
    this.toggle = toggle;
    this.userId = userId;
    this.relationship = relationship;
    this.visibility = visibility;
    this.otherToggle = otherToggle;
    this.context = context;
    this.statistics = statistics;
    this.listener = listener;
  }

  @Override
  public void onSuccess() {
    ToggleButton toggle = this.toggle;
    Long userId = this.userId;
    UserRelationship relationship = this.relationship;
    UserVisibility visibility = this.visibility;
    ToggleButton otherToggle = this.otherToggle;
    Context context = this.context;
    UserStatistics statistics = this.statistics;
    UserViewHolder.UserActionCallback listener = this.listener;

    if (!NetworkUtils.isConnected()) {
      NetworkUtils.showNoConnection();
      toggle.setChecked(!toggle.isChecked());
    } else if (userId == null || relationship == null) {
      // nothing to update without a user and a relationship
    } else {
      // The flag is flipped before buttons and analytics read it, so everything after this line
      // sees the new state.
      relationship.setIs_followed_by_me(!relationship.getIs_followed_by_me());
      try {
        // Any exception from saving is swallowed. The in-memory flag stays flipped even if the
        // save fails.
        relationship.update();
      } catch (Exception ignored) {
      }
      UserViewHolder.updateFollowButtons(toggle, otherToggle, visibility, relationship, userId);

      boolean isFollowedByMe = relationship.getIs_followed_by_me();

      if (isFollowedByMe) {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, //Analytics
            "Action", "Follow");
        SendFriendActionWorker.enqueue(userId, SendFriendActionWorker.Action.FOLLOW);

        androidx.work.WorkManager.getInstance(CoreApplication.instance)
            .getWorkInfosForUniqueWorkLiveData("SendFriendActionWorker" + userId)
            .observe((LifecycleOwner) context, new FollowFailureObserver(relationship, toggle));

        if (statistics != null) {
          // The follower count moves by exactly one, so 10 becomes 11 on follow and 9 on unfollow.
          // Null statistics skip this step and the save.
          statistics.setFollowers_count(statistics.getFollowers_count() + 1);
          try {
            statistics.update();
          } catch (Exception ignored) {
          }
        }
      } else {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, //Analytics
            "Action", "Unfollow");
        SendFriendActionWorker.enqueue(userId, SendFriendActionWorker.Action.UNFOLLOW);

        if (statistics != null) {
          statistics.setFollowers_count(statistics.getFollowers_count() - 1);
          try {
            statistics.update();
          } catch (Exception ignored) {
          }
        }
      }
      // Reached only on the online path with a user and relationship, after the work is queued.
      listener.onAction();
    }
  }
}
