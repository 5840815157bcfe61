/*
 * A supercard for the user's favourite regional wine style. Its headline is built from the wine
 * style in the metadata of the band's first item, and its title is a fixed localized string.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import app.ui2.SupercardStyle;
import app.bands.BandType;
import app.context.BandContext;

public final class FavoriteRegionalStyleCard extends SuperCardBase {
    public FavoriteRegionalStyleCard(BandContext bandContext, FragmentActivity fragmentActivity, boolean z) {
        super(bandContext, fragmentActivity, z);
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.SUPER_CARD_FAVORITE_REGIONAL_STYLE;
    }

    @Override
    public final String getHeadline() {
        SuperCardData superCardData = (SuperCardData) getItem(0);
        // Returns "" when the metadata or its wine style is missing. When the
        // favorite_regional_style supercard style is enabled it uses fixed English text, such as
        // "More of what you like\nTop rated Rioja Red"; otherwise it formats the style name into a
        // localized resource.
        return (superCardData.metadata == null || superCardData.metadata.wine_style == null) ? "" : SuperCardBase.isStyleEnabled(SupercardStyle.favorite_regional_style) ? String.format("More of what you like\nTop rated %s", new Object[]{superCardData.metadata.wine_style.getName()}) : this.activity.getString(R.string.supercard_headline_favourite_regional_style, new Object[]{superCardData.metadata.wine_style.getName()});
    }

    @Override
    public final String getTitle() {
        return this.activity.getString(R.string.supercard_title_favourite_regional_style);
    }
}
