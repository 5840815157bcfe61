/*
 * Backs a list of users with rows built in code, each showing the user's alias and a follow
 * toggle. getView reuses a recycled FriendRow when it is given one and rebinds it, so everything
 * that depends on the user is set in bind. Toggling writes the new follow flag into the user's
 * relationship, schedules a follow or unfollow through SendFriendActionWorker and reports the
 * user's id to the activity. Tapping the row hands the user to the activity.
 */
package adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;

import soltator.web.app.R;

/**
 * One letter's section of Facebook friends: a row per friend with the alias and a follow toggle.
 * Tapping the row opens the friend; toggling follows or unfollows and tells the screen.
 */
public class FriendsSectionAdapter extends BaseAdapter {
    // Friends that can still be followed, counted over the screen's first build.
    public static int followableFriendsCount;

    public final FacebookFriendsActivity activity;
    public final ArrayList<UserBackend> items;

    public FriendsSectionAdapter(FacebookFriendsActivity activity, ArrayList<UserBackend> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UserBackend getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // When a user has no id, the position stands in as the row id; for example, a user without
        // an id at position 3 gets id 3.
        Long id = items.get(position).getId();
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a FriendRow can be reused. Any other kind of convertView is ignored and a new row
        // is built.
        FriendRow row = convertView instanceof FriendRow ? (FriendRow) convertView : new FriendRow(parent);
        row.bind(getItem(position));
        return row;
    }

    /** A friend row built in code: the alias, then the follow toggle. */
    public final class FriendRow extends LinearLayout {
        public final TextView name;
        public final ToggleButton follow;

        public FriendRow(ViewGroup parent) {
            super(parent.getContext());
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            name = new TextView(getContext());
            // A zero width with weight 1 lets the alias take all the space the wrap-content toggle
            // leaves over.
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            follow = new ToggleButton(getContext());
            follow.setTextOff(getContext().getString(R.string.follow));
            follow.setTextOn(getContext().getString(R.string.following));
            addView(follow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public void bind(final UserBackend user) {
            name.setText(user.getAlias());
            // The old listener is removed before setChecked so that restoring a recycled row's
            // state does not fire the previous user's listener and schedule a follow or unfollow
            // nobody asked for.
            follow.setOnCheckedChangeListener(null);
            // The toggle is checked only when a relationship exists and its flag is Boolean.TRUE,
            // so a missing relationship or a null flag shows as not followed.
            follow.setChecked(user.relationship != null && Boolean.TRUE.equals(user.relationship.getIs_followed_by_me()));
            follow.setOnCheckedChangeListener((button, isChecked) -> {
                Long id = user.getId();
                if (user.relationship != null) {
                    // Writing the flag into the model keeps the toggle right when this row is
                    // rebound after scrolling. Without a relationship, nothing is stored and only
                    // the action is sent.
                    user.relationship.setIs_followed_by_me(isChecked);
                }
                if (isChecked) {
                    SendFriendActionWorker.schedule(id, SendFriendActionWorker.Action.FOLLOWING);
                    activity.onFollowed(id);
                } else {
                    SendFriendActionWorker.schedule(id, SendFriendActionWorker.Action.UNFOLLOW);
                    activity.onUnfollowed(id);
                }
            });
            // The click listener is set again on every bind, so a recycled row opens the user it
            // currently shows.
            setOnClickListener(v -> activity.onUserClicked(user));
        }
    }
}
