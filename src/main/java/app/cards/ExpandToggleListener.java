package app.cards;

import android.view.View;

public final class ExpandToggleListener implements View.OnClickListener {
    public final RankingFragment fragment;
    public final RankingFragment.RankingCardHolder holder;

    public ExpandToggleListener(RankingFragment everyCountryLatestVintagesListFragment, RankingFragment.RankingCardHolder holder) {
        this.fragment = everyCountryLatestVintagesListFragment;
        this.holder = holder;
    }

    /**
     * The flag is true when the expanded description or the rating-one text is visible. A view
     * that is absent counts as not visible.
     */
    @Override
    public final void onClick(View v) {
        boolean enabled = false;
        if (holder.descriptionExpandedText != null && holder.descriptionExpandedText.getVisibility() == View.VISIBLE) {
            enabled = true;
        } else if (holder.descriptionRatingOneText != null && holder.descriptionRatingOneText.getVisibility() == View.VISIBLE) {
            enabled = true;
        }

        RankingFragment.openStylePageDetail(fragment, enabled);
    }
}
