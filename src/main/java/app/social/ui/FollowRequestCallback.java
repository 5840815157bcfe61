/*
 * Runs after a follow-request toggle click for a user who needs approval to be followed. Offline,
 * it reverts the toggle. Without a user id or relationship, it does nothing. If the user ignored
 * my earlier request, nothing changes either. Otherwise it flips follow_requested, refreshes the
 * buttons and queues either a REQUESTED or an UNREQUEST worker action. No listener is notified and
 * no failure observer is attached.
 */
package app.social.ui;

import android.widget.ToggleButton;

import app.analytics.Analytics;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.workers.SendFriendActionWorker;

import app.ui2.FragmentNavigator;

import app.util.NetworkUtils;

public final class FollowRequestCallback implements FragmentNavigator.Callback {
  public final ToggleButton toggle;
  public final ToggleButton otherToggle;
  public final Long userId;
  public final UserVisibility visibility;
  public final UserRelationship relationship;

  public FollowRequestCallback(ToggleButton toggle, ToggleButton otherToggle, UserVisibility visibility, UserRelationship relationship, Long userId) {
    this.toggle = toggle;
    this.userId = userId;
    this.visibility = visibility;
    this.relationship = relationship;
    this.otherToggle = otherToggle;
  }

  @Override
  public void onSuccess() {
    ToggleButton toggle = this.toggle;
    Long userId = this.userId;
    UserRelationship relationship = this.relationship;
    UserVisibility visibility = this.visibility;
    ToggleButton otherToggle = this.otherToggle;

    if (!NetworkUtils.isConnected()) {
      NetworkUtils.showNoConnection();
      toggle.setChecked(!toggle.isChecked());
    } else if (userId == null || relationship == null) {
      // nothing to update without a user and a relationship
    } else {
      // When the request was ignored, the toggle keeps its clicked state and no work is queued.
      if (!relationship.getIgnored_my_follow_request()) {
        relationship.setFollow_requested(!relationship.getFollow_requested());
        // The other toggle is passed first here, the reverse of the order FollowCallback uses for
        // the same method.
        UserViewHolder.updateFollowButtons(otherToggle, toggle, visibility, relationship, userId);

        if (relationship.getFollow_requested()) {
          Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, //Analytics
              "Action", "Request to follow");
          SendFriendActionWorker.enqueue(userId, SendFriendActionWorker.Action.REQUESTED);
        } else {
          Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, //Analytics
              "Action", "Cancel request");
          SendFriendActionWorker.enqueue(userId, SendFriendActionWorker.Action.UNREQUEST);
        }
      }
    }
  }
}
