/*
 * Super card band for wines worth tasting again. When the worth_tasting_again supercard style is
 * active, the subtitle is a fixed two-line English text; otherwise it comes, like the title, from
 * the host activity's string resources.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import app.ui2.SupercardStyle;
import app.context.BandContext;
import app.bands.BandType;
import com.soltator.marketsection.R;

public final class WorthTastingAgainBinder extends SuperCardBase {
    public WorthTastingAgainBinder(BandContext bandContext, FragmentActivity fragmentActivity, boolean enabled) {
        super(bandContext, fragmentActivity, enabled);
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.SUPER_CARD_WORTH_TASTING_AGAIN;
    }

    @Override
    public final String getSubtitle() {
        if (SuperCardBase.isStyleActive(SupercardStyle.worth_tasting_again)) {
            // The newline splits the subtitle over two lines.
            return "Your highest-rated wines\nReady to buy again";
        }
        return hostActivity.getString(R.string.supercard_headline_worth_tasting_again);
    }

    @Override
    public final String getTitle() {
        return hostActivity.getString(R.string.supercard_title_worth_tasting_again);
    }
}
