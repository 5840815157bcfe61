package app.social.ui;

import android.widget.ToggleButton;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.UserRelationship;

import java.util.List;

/**
 * On a failed follow, reverts the relationship flag and the toggle in memory.
 * relationship.update() is not called here.
 */
public final class FollowFailureObserver implements Observer {
  public final UserRelationship relationship;
  public final ToggleButton toggle;

  public FollowFailureObserver(UserRelationship relationship, ToggleButton toggle) {
    this.relationship = relationship;
    this.toggle = toggle;
  }

  @Override
  public void onChanged(Object obj) {
    List<v4.o_2> list = (List<v4.o_2>) obj;
    // An empty list is ignored, and only the first entry's state is checked.
    if (!list.isEmpty()) {
      v4.o_2 first = list.get(0);
      if (v4.o_2.a_2.FAILED.equals(first.b)) {
        relationship.setIs_followed_by_me(false);
        toggle.setChecked(false);
      }
    }
  }
}
