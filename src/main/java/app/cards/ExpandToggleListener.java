/*
 * Handles a tap on a wine style card. It passes true to WineStyleAdapter.openStylePageDetail when
 * the holder's expanded description or first rating description is visible, and false otherwise.
 */
package app.cards;

import android.view.View;

public final class ExpandToggleListener implements View.OnClickListener {
    public final WineStyleAdapter fragment;
    public final WineStyleAdapter.WineStyleViewHolder holder;

    public ExpandToggleListener(WineStyleAdapter everyCountryLatestVintagesListFragment, WineStyleAdapter.WineStyleViewHolder holder) {
        this.fragment = everyCountryLatestVintagesListFragment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Either text view being visible is enough; a null view counts as not visible.
        boolean enabled = false;
        if (holder.descriptionExpandedText != null && holder.descriptionExpandedText.getVisibility() == View.VISIBLE) {
            enabled = true;
        } else if (holder.descriptionRatingOneText != null && holder.descriptionRatingOneText.getVisibility() == View.VISIBLE) {
            enabled = true;
        }

        WineStyleAdapter.openStylePageDetail(fragment, enabled);
    }
}
