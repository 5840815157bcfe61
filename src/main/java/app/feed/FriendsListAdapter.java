/*
 * Shows the fetched users held in the band's items as user rows bound through ProfileListHolder,
 * so the host must be a ProfileListHolder, since bindUserRow casts it.
 */
package app.feed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * The section of fetched users (stored User rows) in the find-friends list, a user row each.
 */
public class FriendsListAdapter extends BaseBandAdapter {

    public FriendsListAdapter(ActivityHost host) {
        super(host);
    }

    /**
     * Sends a plain notify call to the band's refresh, so code outside the list redraws this
     * section through it.
     */
    public void notifyDataSetChanged() {
        refresh();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return ProfileListHolder.userRow(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item must be a stored User; the row is bound with no description.
        ProfileListHolder.bindUserRow(holder, host, (User) items.get(position), null);
    }
}
