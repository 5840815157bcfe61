/*
 * Click listener for a profile follow toggle. It keeps everything FollowCallback needs, including
 * the optional statistics and the action callback. On each click it hands a new FollowCallback to
 * FragmentNavigator.run with the view's context. The stored context must be a LifecycleOwner,
 * because the callback observes work on it after a follow.
 */
package app.social.ui;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

import app.ui2.FragmentNavigator;

public final class FollowToggleClickListener implements View.OnClickListener {
  /**
   * Used for the lifecycle that scopes the failure observer. The context passed to
   * FragmentNavigator.run comes from the clicked view instead.
   */
  public final Context context;
  public final ToggleButton toggle, otherToggle;
  public final UserViewHolder.UserActionCallback listener;
  public final Long userId;
  public final UserVisibility visibility;
  public final UserRelationship relationship;
  public final UserStatistics statistics;

  public FollowToggleClickListener(Context context, ToggleButton toggle, ToggleButton otherToggle, UserViewHolder.UserActionCallback listener, UserVisibility visibility, UserRelationship relationship, UserStatistics statistics, Long userId) {
    this.context = context;
    this.toggle = toggle;
    this.userId = userId;
    this.visibility = visibility;
    this.relationship = relationship;
    this.otherToggle = otherToggle;
    this.statistics = statistics;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    FragmentNavigator.run(v.getContext(), new FollowCallback(context, toggle, otherToggle, listener, visibility, relationship, statistics, userId));
  }
}
