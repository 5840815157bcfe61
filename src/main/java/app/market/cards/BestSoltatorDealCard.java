/*
 * Super card for the best-deal band; it supplies the band category and a title and headline read
 * from string resources through the stored activity, and inherits everything else from
 * SuperCardBase.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import app.bands.BandType;
import app.context.BandContext;

public final class BestSoltatorDealCard extends SuperCardBase {

    public BestSoltatorDealCard(BandContext callback, FragmentActivity activity, boolean startedByUser) {
        super(callback, activity, startedByUser);
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.SUPER_CARD_BEST_SOLTATOR_DEAL;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.supercard_title_best_soltator_deal);
    }

    @Override
    public final String getHeadline() {
        return activity.getString(R.string.supercard_headline_best_soltator_deal);
    }


}
