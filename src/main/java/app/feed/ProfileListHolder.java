package app.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.jsonModels.BasicUser;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.database.AppDatabase;
import app.followers.UserFollowersList;
import app.profile.ProfileListController;
import app.social.ui.UserViewHolder;
import app.ui.FindFriendsFragment2;
import sections.ConnectSection;
import sections.NoFriendsSection;
import sections.TopUsersSection;
import soltator.web.app.R;

/**
 * The find-friends list: the connect prompt, a loading row, the no-friends prompt, the top users,
 * the users a search found, the users of a network, the featured users the server suggested and a
 * "no users found" row. Each show method adds or removes its section; the order stays fixed.
 */
public class ProfileListHolder extends ActivityHost {

    public final FragmentActivity activity;
    public final FindFriendsFragment2 fragment;

    public final ConnectSection connectSection;
    public final RowSection loadingIndicator;
    public final NoFriendsSection noFriendsSection;
    public final TopUsersSection topUsersSection;
    // Users the user search found (FriendItem rows).
    public final RowSection foundUsers;
    // Users of a search or a social network (UserListItem rows); follow-all acts on them.
    public final UserFollowersList followersList;
    public final UserFollowersList followers;
    public final ProfileListController controller;
    public final RowSection noResultsSection;

    private final List<BaseBandAdapter> order = new ArrayList<>();

    /** A section of one-line rows: a spinner, a message, or one row per item. */
    public static class RowSection extends BaseBandAdapter {
        private final boolean spinner;
        private final int messageRes;
        public boolean visible;

        public RowSection(ActivityHost host, boolean spinner, int messageRes) {
            super(host);
            this.spinner = spinner;
            this.messageRes = messageRes;
        }

        public void show() {
            visible = true;
            refresh();
        }

        public void hide() {
            visible = false;
            refresh();
        }

        @Override
        public int getItemCount() {
            if (spinner || messageRes != 0) {
                return visible ? 1 : 0;
            }
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            if (spinner) {
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(progressBar) {
                };
            }
            if (messageRes == 0) {
                return userRow(parent);
            }
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (spinner) {
                return;
            }
            if (messageRes != 0) {
                ((TextView) holder.itemView).setText(messageRes);
                return;
            }
            // A found user: their stored row, stored first when new with a relationship of all flags
            // false (the row reads their relations from it; its follow toggles act on it)
            BasicUser found = ((FriendItem) items.get(position)).user;
            User user = AppDatabase.getUserDao().load(found.id);
            if (user == null) {
                user = new User(found.id);
                user.setAlias(found.alias);
                AppDatabase.getUserDao().insert(user);
                AppDatabase.getDaoSession().getUserRelationshipDao().insertOrReplace(new UserRelationship(found.id, false, false, false, false));
            }
            bindUserRow(holder, host, user, null);
        }
    }

    /** The app's user row (UserViewHolder): picture, alias, follow toggle; a tap opens the profile. */
    public static RecyclerView.ViewHolder userRow(ViewGroup parent) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
    }

    /** Binds a user row of this list; a follow or unfollow redraws the list. */
    public static void bindUserRow(RecyclerView.ViewHolder row, ActivityHost host, User user, String description) {
        ((UserViewHolder) row).bindUser(((ProfileListHolder) host).activity, host::notifyDataSetChanged, user, description);
    }

    public ProfileListHolder(FragmentActivity activity, FindFriendsFragment2 fragment) {
        this.activity = activity;
        this.fragment = fragment;
        connectSection = new ConnectSection(this);
        loadingIndicator = new RowSection(this, true, 0);
        noFriendsSection = new NoFriendsSection(this);
        topUsersSection = new TopUsersSection(this);
        foundUsers = new RowSection(this, false, 0);
        followersList = new UserFollowersList(this, activity);
        followers = followersList;
        controller = new ProfileListController(new FriendsListAdapter(this));
        noResultsSection = new RowSection(this, false, R.string.frag_no_users_found);
        order.add(connectSection);
        order.add(loadingIndicator);
        order.add(noFriendsSection);
        order.add(topUsersSection);
        order.add(foundUsers);
        order.add(followersList);
        order.add(controller.adapter);
        order.add(noResultsSection);
        // Shown until hidden: the loading row, the top users, the lists and the no-results row
        // (each empty at first; RanksCallback hides the top users of a screen opened for a
        // network); the connect prompt and no-friends prompt wait for their show call.
        adapters.add(loadingIndicator);
        adapters.add(noFriendsSection);
        adapters.add(topUsersSection);
        adapters.add(foundUsers);
        adapters.add(followersList);
        adapters.add(controller.adapter);
        adapters.add(noResultsSection);
    }

    // Adds or removes a section, keeping the fixed order.
    private void setShown(BaseBandAdapter section, boolean shown) {
        if (shown == adapters.contains(section)) {
            return;
        }
        if (shown) {
            int index = 0;
            for (BaseBandAdapter candidate : order) {
                if (candidate == section) {
                    break;
                }
                if (adapters.contains(candidate)) {
                    index++;
                }
            }
            adapters.add(index, section);
        } else {
            adapters.remove(section);
        }
        notifyDataSetChanged();
    }

    public void showConnectSection(boolean show) {
        if (show) {
            connectSection.show();
        } else {
            connectSection.hide();
        }
        setShown(connectSection, show);
    }

    public void showTopUsers(boolean show) {
        setShown(topUsersSection, show);
    }

    // The featured users the server suggested (the fetched users' section)
    public void showFeaturedUsers(boolean show) {
        setShown(controller.adapter, show);
    }

    public void showLoading(boolean show) {
        if (show) {
            loadingIndicator.show();
        } else {
            loadingIndicator.hide();
        }
    }

    public void setLoading(boolean loading) {
        showLoading(loading);
    }

    public void showNoResults(boolean show) {
        if (show) {
            noResultsSection.show();
        } else {
            noResultsSection.hide();
        }
    }

    // A first page with no found users.
    public void showEmpty(boolean show) {
        showNoResults(show);
    }

    // A page of found users: the first page replaces the list, later ones append.
    public void update(ArrayList items, boolean firstPage) {
        if (firstPage) {
            foundUsers.items.clear();
        }
        foundUsers.items.addAll(items);
        showLoading(false);
        notifyDataSetChanged();
    }

    // The users of a search or network, with their stored relationship for follow-all.
    public void setUsers(ArrayList items, boolean replace) {
        if (replace) {
            followersList.entries.clear();
        }
        for (Object item : items) {
            if (!(item instanceof UserListItem)) {
                continue;
            }
            User user = ((UserListItem) item).user;
            UserFollowersList.FollowerEntry entry = new UserFollowersList.FollowerEntry();
            entry.setId(user.getId());
            entry.setAlias(user.getAlias());
            entry.setVisibility(user.getVisibility());
            if (user.getId() != null) {
                entry.relationship = AppDatabase.getDaoSession().getUserRelationshipDao().load(user.getId());
            }
            followersList.entries.add(entry);
        }
        notifyDataSetChanged();
    }

    // Clears what a search or network found; the featured users stay for an empty query
    public void clearUsers() {
        followersList.entries.clear();
        foundUsers.items.clear();
        notifyDataSetChanged();
    }
}
