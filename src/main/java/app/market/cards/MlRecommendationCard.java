/*
 * A supercard for machine-learning wine recommendations whose headline and title are both fixed
 * localized strings; the loading and binding come from SuperCardBase.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import app.bands.BandType;
import app.context.BandContext;

public final class MlRecommendationCard extends SuperCardBase {
    public MlRecommendationCard(BandContext bandContext, FragmentActivity fragmentActivity, boolean z) {
        super(bandContext, fragmentActivity, z);
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.SUPER_CARD_ML_RECOMMENDATION;
    }

    @Override
    public final String getHeadline() {
        return this.activity.getString(R.string.supercard_headline_ml_recommendation);
    }

    @Override
    public final String getTitle() {
        return this.activity.getString(R.string.supercard_title_ml_recommendation);
    }
}
