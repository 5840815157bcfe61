/*
 * Rolls back a profile follow when its queued work fails. If the first WorkInfo is FAILED, it
 * clears is_followed_by_me and unchecks the toggle, without saving the relationship.
 */
package app.social.ui;

import android.widget.ToggleButton;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.UserRelationship;

import java.util.List;
import androidx.work.WorkInfo;

public final class FollowFailureObserver implements Observer {
  public final UserRelationship relationship;
  public final ToggleButton toggle;

  public FollowFailureObserver(UserRelationship relationship, ToggleButton toggle) {
    this.relationship = relationship;
    this.toggle = toggle;
  }

  @Override
  public void onChanged(Object obj) {
    List<WorkInfo> list = (List<WorkInfo>) obj;
    if (!list.isEmpty()) {
      WorkInfo first = list.get(0);
      if (WorkInfo.State.FAILED.equals(first.getState())) {
        relationship.setIs_followed_by_me(false);
        toggle.setChecked(false);
      }
    }
  }
}
