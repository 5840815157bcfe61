/*
 * Click listener for a Facebook friend's follow toggle. It stores the toggles, user id, friend,
 * context and callback, and on each click wraps them in a new FacebookFriendFollowCallback for
 * FragmentNavigator.run.
 */
package app.social.ui;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import app.ui2.FragmentNavigator;

public final class FacebookFriendClickListener implements View.OnClickListener {
  public final ToggleButton toggle, otherToggle;
  public final UserViewHolder.UserActionCallback listener;
  public final Long userId;
  public final UsersFbFriends friend;
  public final Context context;

  public FacebookFriendClickListener(ToggleButton toggle, Long userId, UsersFbFriends friend, ToggleButton otherToggle, Context context, UserViewHolder.UserActionCallback listener) {
    this.toggle = toggle;
    this.userId = userId;
    this.friend = friend;
    this.otherToggle = otherToggle;
    this.context = context;
    this.listener = listener;
  }

  /**
   * A fresh callback is built per click, so it always sees the friend object as it is at that
   * moment.
   */
  @Override
  public void onClick(View v) {
    FragmentNavigator.run(v.getContext(), new FacebookFriendFollowCallback(toggle, userId, friend, otherToggle, context, listener));
  }
}
