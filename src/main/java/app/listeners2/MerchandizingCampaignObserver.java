/*
 * Observes a NetworkResult of content widgets. On success it picks the first article-type widget
 * whose conditions hold for the host's session and preferences, and converts it to a
 * MerchandizingCampaign. The campaign is shown at most once across launches, tracked by a
 * preference status set to 1. Showing it swaps the logo, builds a MerchandizingFlurp and schedules
 * a DeferredAction. Results other than success are ignored.
 */
package app.listeners2;

import app.ui2.NetworkResult;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.util.Iterator;
import java.util.List;

import merchandizing.MerchandizingFlurp;
import soltator.web.app.R;

public final class MerchandizingCampaignObserver implements androidx.lifecycle.Observer {
    public final ReviewHostActivity activity;
    public final int flag;

    public MerchandizingCampaignObserver(ReviewHostActivity reviewHostActivity, int featureFlag) {
        this.activity = reviewHostActivity;
        this.flag = featureFlag;
    }

    @Override
    public final void onChanged(Object obj) {
        ReviewHostActivity reviewHostActivity = this.activity;
        int feature = this.flag;
        NetworkResult networkResult = (NetworkResult) obj;

        if (networkResult instanceof NetworkResult.Success) {
            // The body is cast to a List of ContentWidget. The loop stops at the first match, so
            // later matches are ignored.
            Iterator it = ((List) ((NetworkResult.Success) networkResult).getBody()).iterator();
            MerchandizingCampaign campaign = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ContentWidget contentWidget = (ContentWidget) it.next();
                if (ContentWidget.CampaignType.article.equals(contentWidget.type) && contentWidget.conditionCheck(reviewHostActivity.session, reviewHostActivity.preferences)) {
                    campaign = contentWidget.mapContentWidgetToMerchandizingCampaign();
                    break;
                }
            }
            if (campaign != null) {
                int flurp = reviewHostActivity.preferences.getInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 0);
                // Status 0, the default when unset, or any value other than 1 lets the campaign
                // show. Writing 1 blocks later shows; apply() saves it asynchronously.
                if (flurp != 1) {
                    reviewHostActivity.merchandizingCampaign = campaign;
                    reviewHostActivity.preferences.edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 1).apply();
                    reviewHostActivity.binding.logoImage.setImageResource(R.drawable.ic_logomark);

                    new MerchandizingFlurp(reviewHostActivity, reviewHostActivity.flurpParent, reviewHostActivity.binding.flurpContainer, campaign);
                    // The int passed as featureFlag serves as the delay in milliseconds before the
                    // DeferredAction runs.
                    reviewHostActivity.delayedHandler.postDelayed(new DeferredAction(0, reviewHostActivity, false), feature);
                    reviewHostActivity.merchandizingShown = true;
                }
            }
        }
    }
}
