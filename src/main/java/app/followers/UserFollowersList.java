package app.followers;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * The section of a network's friends that "follow all" and "unfollow all" act on, one row per
 * friend with their alias.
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
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(entries.get(position).getAlias());
    }
}
