package app.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * The section of fetched users (stored User rows) in the find-friends list, one row per user
 * with their alias.
 */
public class FriendsListAdapter extends BaseBandAdapter {

    public FriendsListAdapter(ActivityHost host) {
        super(host);
    }

    public void notifyDataSetChanged() {
        refresh();
    }

    @Override
    public int getItemCount() {
        return items.size();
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
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(item instanceof User ? ((User) item).getAlias() : String.valueOf(item));
    }
}
