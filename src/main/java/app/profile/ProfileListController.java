package app.profile;

import app.feed.FriendsListAdapter;

/**
 * Owns the find-friends list's section of fetched users; refresh redraws the list around it.
 */
public class ProfileListController {

    public final FriendsListAdapter adapter;

    public ProfileListController(FriendsListAdapter adapter) {
        this.adapter = adapter;
    }

    public void refresh() {
        adapter.refresh();
    }
}
