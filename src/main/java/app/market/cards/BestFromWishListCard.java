/*
 * Super card for the best-from-your-wish-list band; it supplies that band's category, a title from
 * resources and a headline.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import app.bands.BandType;
import app.context.BandContext;
import app.ui2.SupercardStyle;

public final class BestFromWishListCard extends SuperCardBase {
    public BestFromWishListCard(BandContext callback, FragmentActivity activity, boolean startedByUser) {
        super(callback, activity, startedByUser);
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.supercard_title_best_from_your_wish_list);
    }

    @Override
    public final String getHeadline() {
        // When SuperCardBase reports the best_from_your_wish_list style as available, a fixed
        // two-line English text is returned; otherwise the localized resource string is used.
        return SuperCardBase.isStyleAvailable(SupercardStyle.best_from_your_wish_list) ? "From your wishlist\nBuy now while it's in stock" : activity.getString(R.string.supercard_headline_best_from_your_wish_list);
    }
}
