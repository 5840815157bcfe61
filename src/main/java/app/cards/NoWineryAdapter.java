/*
 * Shows a static card from no_winery_card_layout, whose add control is hidden once when each
 * holder is created; binding has nothing to update.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.AdapterManager;
import app.util.EnumHelpers;

import soltator.web.app.R;

public final class NoWineryAdapter extends BaseItemAdapter {

    public NoWineryAdapter(AdapterManager actionDelegator) {
        super(actionDelegator);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int p) {
        final NoWineryViewHolder holder =
                (NoWineryViewHolder) viewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NoWineryViewHolder(EnumHelpers.inflateView(
                parent, R.layout.no_winery_card_layout, parent, false
        ));
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its enclosing adapter.
     */
    public final class NoWineryViewHolder extends RecyclerView.ViewHolder {

        public NoWineryViewHolder(View itemView) {
            super(itemView);
            // Binding never touches this control, so it stays hidden when holders are recycled.
            itemView.findViewById(R.id.no_winery_add).setVisibility(View.GONE);
        }
    }
}
