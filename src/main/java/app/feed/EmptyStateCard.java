/*
 * Supplies the profile list's single empty-state row, inflated from the taste-profile empty-state
 * layout, and drops it from the count when visible is false.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TasteProfileAdapter;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import soltator.web.app.R;

/** The profile's card for a user with no taste profile yet: one row while visible. */
public final class EmptyStateCard extends BaseBandAdapter {
    /**
     * Setting it changes only the item count; nothing here tells the list to redraw.
     */
    public boolean visible = true;

    public EmptyStateCard(ActivityHost host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new TasteProfileAdapter.EmptyStateViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_taste_profile_empty_state, parent, false));
    }
}
