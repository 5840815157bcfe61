/*
 * Expands a shortened wine description in place. A click lifts the line limit, removes the row's
 * click handler so expansion happens only once, and asks the description adapter to refresh.
 */
package app.cards;

import android.view.View;

public final class ShowMoreClickListener implements View.OnClickListener {

    public final WineDescriptionAdapter adapter;

    public final WineDescriptionAdapter.DescriptionViewHolder descriptionViewHolder;

    public ShowMoreClickListener(WineDescriptionAdapter widgetWineLogAdapter, WineDescriptionAdapter.DescriptionViewHolder descriptionViewHolder) {
        this.adapter = widgetWineLogAdapter;
        this.descriptionViewHolder = descriptionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.descriptionViewHolder.descriptionText.setMaxLines(Integer.MAX_VALUE);
        this.descriptionViewHolder.itemView.setOnClickListener(null);
        // Notifying the adapter lets the list rebind the row at its new, taller height.
        this.adapter.notifyChanged();
    }

}
