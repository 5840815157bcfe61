/*
 * Click listener for a follow-request toggle. On each click it builds a new FollowRequestCallback
 * from the stored toggles, visibility, relationship and user id, and passes it to
 * FragmentNavigator.run along with the clicked view's context.
 */
package app.social.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;

import app.ui2.FragmentNavigator;

public final class FollowRequestClickListener implements View.OnClickListener {
  public final ToggleButton toggle, otherToggle;
  public final Long userId;
  public final UserVisibility visibility;
  public final UserRelationship relationship;

  public FollowRequestClickListener(ToggleButton toggle, ToggleButton otherToggle, UserVisibility visibility, UserRelationship relationship, Long userId) {
    this.toggle = toggle;
    this.userId = userId;
    this.visibility = visibility;
    this.relationship = relationship;
    this.otherToggle = otherToggle;
  }

  @Override
  public void onClick(View v) {
    FragmentNavigator.run(v.getContext(), new FollowRequestCallback(toggle, otherToggle, visibility, relationship, userId));
  }
}
