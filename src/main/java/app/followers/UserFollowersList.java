package app.followers;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.database.AppDatabase;
import app.feed.ProfileListHolder;

/**
 * The section of a network's friends that "follow all" and "unfollow all" act on, a user row per
 * friend.
 */
public class UserFollowersList extends BaseBandAdapter {

    public final FragmentActivity activity;
    public final List<FollowerEntry> entries = new ArrayList<>();

    // A listed friend with the viewer's relationship to them and their statistics.
    public static class FollowerEntry extends UserBackend {

        public UserRelationship getRelationship() {
            return relationship;
        }

        public UserStatistics getStatistics() {
            return statistics;
        }
    }

    public UserFollowersList(ActivityHost host, FragmentActivity activity) {
        super(host);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return ProfileListHolder.userRow(parent);
    }

    // The friend as stored (the network's users are saved before they are listed)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileListHolder.bindUserRow(holder, host, AppDatabase.getUserDao().load(entries.get(position).getId()), null);
    }
}
