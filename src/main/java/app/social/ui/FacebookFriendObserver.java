/*
 * Watches the work state for a queued Facebook-friend follow. When the first reported WorkInfo has
 * FAILED, it marks the friend as not followed, clears both relationship flags and unchecks the
 * toggle. An empty list or any other state leaves everything unchanged.
 */
package app.social.ui;

import android.widget.ToggleButton;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import java.util.List;
import androidx.work.WorkInfo;

public final class FacebookFriendObserver implements Observer {
  public final UsersFbFriends friend; 
  public final UserRelationship relationship; 
  public final ToggleButton toggle;

  public FacebookFriendObserver(UsersFbFriends friend, UserRelationship relationship, ToggleButton toggle) {
    this.friend = friend;
    this.relationship = relationship;
    this.toggle = toggle;
  }

  @Override
  public void onChanged(Object obj) {
    UsersFbFriends fbFriend = this.friend;
    UserRelationship relationship = this.relationship;
    ToggleButton toggle = this.toggle;
    List<WorkInfo> list = (List<WorkInfo>) obj;
    if (!list.isEmpty()) {
      // Only the first entry is checked, since unique work by name is expected to yield one job.
      WorkInfo first = list.get(0);
      if (WorkInfo.State.FAILED.equals(first.getState())) {
        fbFriend.setIs_following(Boolean.FALSE);
        relationship.setFollow_requested(false);
        relationship.setIs_followed_by_me(false);
        toggle.setChecked(false);
      }
    }
  }
}
