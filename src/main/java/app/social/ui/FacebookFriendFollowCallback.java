/*
 * Runs after a follow-toggle click on a Facebook friend and applies the follow or unfollow.
 * Offline, it only reverts the toggle. Online, it flips the friend's following flag, rebuilds a
 * UserRelationship to refresh both buttons, queues a SendFriendActionWorker job, adjusts the
 * friend's follower count and calls the listener. After a follow, it watches the unique work for
 * that user so FacebookFriendObserver can undo the UI on failure.
 */
package app.social.ui;

import android.content.Context;
import android.widget.ToggleButton;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.workers.SendFriendActionWorker;

import app.ui2.FragmentNavigator;

import app.util.NetworkUtils;

public final class FacebookFriendFollowCallback implements FragmentNavigator.Callback {
  public final ToggleButton toggle, otherToggle;
  public final UserViewHolder.UserActionCallback listener;
  public final Context context;
  public final Long userId;
  public final UsersFbFriends friend;

  public FacebookFriendFollowCallback(ToggleButton toggle, Long userId, UsersFbFriends friend, ToggleButton otherToggle, Context context, UserViewHolder.UserActionCallback listener) {
    this.toggle = toggle;
    this.userId = userId;
    this.friend = friend;
    this.otherToggle = otherToggle;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onSuccess() {
    ToggleButton toggle = this.toggle;
    Long userId = this.userId;
    UsersFbFriends friend = this.friend;
    ToggleButton otherToggle = this.otherToggle;
    Context context = this.context;
    UserViewHolder.UserActionCallback listener = this.listener;

    boolean nonintMask = NetworkUtils.isConnected();
    ToggleButton toggleButton = toggle;
    if (!nonintMask) {
      NetworkUtils.showNoConnection();
      // The ToggleButton has already flipped itself when clicked, so flipping it back restores the
      // state shown before the tap.
      toggleButton.setChecked(!toggleButton.isChecked());
    } else {
      Long longId = userId;
      // With a null user id nothing changes and the listener is not called.
      if (longId != null) {
        friend.setIs_following(!friend.getIs_following());
        UserRelationship relationship = new UserRelationship();
        // The relationship is rebuilt from the friend alone: follow_requested is true only when
        // the request status is pending.
        relationship.setFollow_requested(RequestStatusType.pending.equals(friend.getRequest_status()));
        relationship.setIs_followed_by_me(friend.getIs_following());
        UserViewHolder.updateFollowButtons(toggleButton, otherToggle, friend.getVisibility(), relationship, longId);

        int temp = 0;
        if (relationship.getIs_followed_by_me()) {
          Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow"); //Analytics
          SendFriendActionWorker.enqueue(longId, SendFriendActionWorker.Action.FOLLOW);
          // The context must be a LifecycleOwner or this cast throws. The observer is bound to its
          // lifecycle and watches the unique work named "SendFriendActionWorker" plus the user id.
          androidx.work.WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWorkLiveData("SendFriendActionWorker" + longId).observe((LifecycleOwner) context, new FacebookFriendObserver(friend, relationship, toggleButton));
          // A null count is treated as 0, so a follow gives 1. A count of 5 becomes 6.
          friend.setNo_of_followers(friend.getNo_of_followers() != null ? friend.getNo_of_followers() + 1 : temp + 1);
        } else {
          Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow"); //Analytics
          SendFriendActionWorker.enqueue(longId, SendFriendActionWorker.Action.UNFOLLOW);
          // On unfollow a null count stays 0, while 5 becomes 4.
          friend.setNo_of_followers(friend.getNo_of_followers() != null ? friend.getNo_of_followers() - 1 : temp);
        }
        listener.onAction();
      }
    }
  }
}
