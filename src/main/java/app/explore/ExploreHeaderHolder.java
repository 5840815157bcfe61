package app.explore;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

/**
 * A header row of the find-friends lists: the item it shows, the friend (or the follower request)
 * it stands for, the screen it navigates from, and whom it tells of a tap or a change.
 */
public class ExploreHeaderHolder {

    public interface Listener {
        void onHeaderClicked(Object item);

        void onFriendChanged();

        void onFollowerIgnored();
    }

    public final Object item;
    public final UsersFbFriends friend;
    // The user whose follow request the row shows
    public final UsersFbFriends follower;
    public final Listener listener;
    // The screen the row's actions navigate from, under the names the handlers read it by
    public final Context parent;
    public final Context host;
    public final Context container;
    public final Context activity;
    // Horizontal padding of the row's action text
    public int padding;

    public ExploreHeaderHolder(Context parent, Object item, UsersFbFriends friend, UsersFbFriends follower, Listener listener) {
        this.parent = parent;
        this.host = parent;
        this.container = parent;
        this.activity = parent;
        this.item = item;
        this.friend = friend;
        this.follower = follower;
        this.listener = listener;
    }
}
