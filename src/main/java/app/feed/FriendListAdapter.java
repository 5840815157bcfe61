package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;

/**
 * One lettered section of the Twitter friends list: a row per friend with the alias; a tap opens
 * the friend's profile. totalCount counts the friends that can still be followed, over all
 * sections.
 */
public final class FriendListAdapter extends BaseAdapter {
    public static int totalCount;

    public final TwitterFriendsActivity activity;
    public final ArrayList<UserBackend> items;

    public FriendListAdapter(TwitterFriendsActivity activity, ArrayList<UserBackend> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        UserBackend user = items.get(position);
        return user.getId() != null ? user.getId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        UserBackend user = items.get(position);
        row.setText(user.getAlias());
        row.setOnClickListener(v -> activity.onBackendFriendPicked(user));
        return row;
    }
}
