package sections;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Rank;

import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/** The top-ranked users of a country, one row each, in rank order. */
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
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Rank rank = rankings.get(position);
        String alias = rank.user != null ? rank.user.getAlias() : null;
        ((TextView) holder.itemView).setText((position + 1) + ". " + (alias == null ? "" : alias));
    }
}
