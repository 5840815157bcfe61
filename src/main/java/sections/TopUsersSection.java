package sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.Rank;

import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.database.AppDatabase;
import app.feed.ProfileListHolder;

/** The top-ranked users of a country, a user row each, in rank order. */
public class TopUsersSection extends BaseBandAdapter {
    public String countryCode;
    public List<Rank> rankings;

    public TopUsersSection(ActivityHost host) {
        super(host);
    }

    public void update() {
        refresh();
    }

    @Override
    public int getItemCount() {
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return ProfileListHolder.userRow(parent);
    }

    // The user as RanksCallback stored them, their rank as the row's description
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Rank rank = rankings.get(position);
        User user = rank.user != null ? AppDatabase.getUserDao().load(rank.user.getId()) : null;
        ProfileListHolder.bindUserRow(holder, host, user, String.valueOf(position + 1));
    }
}
