/*
 * One observer class serves several LiveData streams for the review host activity, and the kind
 * passed at construction picks the branch that onChanged runs. Each branch casts the emitted value
 * to the type that stream carries. Kinds 0 to 3 store or show the vintage, the current id, the
 * label scan and the match percentage on the activity. Kind 4 fills the recommended-vintages card,
 * and kind 5 and every other value handle network results for a mixed case banner and for a
 * campaign widget. An instance attached to a stream of another type fails with a
 * ClassCastException at the cast.
 */
package app.listeners2;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics.Analytics;
import app.cards.EditorialTakeunderAdapter;
import app.cards.RecommendedVintagesAdapter;
import cards.WineInfoAdapter;
import com.soltator.activities.EditorialTakeOverActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import app.ui2.CouponManager;
import app.ui2.NetworkResult;

import java.util.List;

/**
 * An instance is built per stream, for example new ActivityLiveDataObserver(activity, 4) for the
 * recommended list, and its kind never changes afterwards.
 */
public final class ActivityLiveDataObserver implements Observer {
    public final int kind;
    public final ReviewHostActivity activity;

    public ActivityLiveDataObserver(ReviewHostActivity reviewHostActivity, int i) {
        this.kind = i;
        this.activity = reviewHostActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only 0 to 5 have their own branches; any other kind, including negatives, falls into the
        // campaign handling in default.
        switch (this.kind) {
            case 0:
                ReviewHostActivity reviewHostActivity = this.activity;
                // The vintage is stored before onVintageChanged runs, so that callback already
                // sees the new value.
                reviewHostActivity.vintage = (Vintage) obj;
                reviewHostActivity.onVintageChanged();
                return;
            case 1:
                // The id is only stored here; nothing on screen is redrawn by this branch.
                this.activity.currentId = (Long) obj;
                return;
            case 2:
                this.activity.labelScan = (LabelScan) obj;
                return;
            case 3:
                this.activity.showMatchPercentage((MatchPercentage) obj);
                return;
            case 4:
                ReviewHostActivity reviewHostActivity3 = this.activity;
                List list = (List) obj;
                RecommendedVintagesAdapter recommendedVintagesAdapter = reviewHostActivity3.recommendedVintagesAdapter;
                // The list is assigned by reference, not copied, and it is set before
                // bindRecommendedVintages and showCard so both work with the new vintages.
                recommendedVintagesAdapter.vintages = list;
                reviewHostActivity3.bindRecommendedVintages(recommendedVintagesAdapter);
                reviewHostActivity3.showCard(reviewHostActivity3.recommendedVintagesAdapter);
                return;
            case 5:
                ReviewHostActivity reviewHostActivity4 = this.activity;
                NetworkResult networkResult = (NetworkResult) obj;
                // Only a Success result shows the banner; any other NetworkResult is dropped with
                // no feedback to the user.
                if (networkResult instanceof NetworkResult.Success) {
                    MixedCase mixedCase = (MixedCase) ((NetworkResult.Success) networkResult).getBody();
                    // The banner impression is tracked before the card is shown, on the same
                    // success path.
                    reviewHostActivity4.tracker.track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "mixed_case_wine_page");
                    WineInfoAdapter wineInfoAdapter = reviewHostActivity4.wineInfoAdapter;
                    // The mixed case goes onto the adapter before showCard, so the card binds with
                    // it.
                    wineInfoAdapter.mixedCase = mixedCase;
                    reviewHostActivity4.showCard(wineInfoAdapter);
                    return;
                }
                return;
            default:
                // Show the loaded campaign in the way its type asks for
                ReviewHostActivity reviewHostActivity5 = this.activity;
                NetworkResult networkResult2 = (NetworkResult) obj;
                // A non-success result displays nothing and only completes the scan challenge.
                if (networkResult2 instanceof NetworkResult.Success) {
                    ContentWidget contentWidget = (ContentWidget) ((NetworkResult.Success) networkResult2).getBody();
                    ContentWidget.CampaignType type = contentWidget.type;
                    ContentWidget.CampaignType campaignType = ContentWidget.CampaignType.editorial_card_take_over;
                    // A take-over campaign opens in its own activity with the widget passed as the
                    // content_widget extra, and unlike every other outcome here it returns without
                    // completing the scan challenge.
                    if (type == campaignType) {
                        Intent intent = new Intent(reviewHostActivity5, EditorialTakeOverActivity.class);
                        intent.putExtra("content_widget", contentWidget);
                        reviewHostActivity5.startActivity(intent);
                        // The campaign is marked shown with its type only after the activity has
                        // been started.
                        reviewHostActivity5.campaignManager.markShown(campaignType, contentWidget);
                        reviewHostActivity5.onCampaignShown(contentWidget);
                        return;
                    }
                    ContentWidget.CampaignType campaignType2 = ContentWidget.CampaignType.editorial_card_take_under;
                    if (type == campaignType2) {
                        EditorialTakeunderAdapter editorialTakeunderAdapter = reviewHostActivity5.editorialTakeunderAdapter;
                        editorialTakeunderAdapter.setContent(contentWidget);
                        editorialTakeunderAdapter.visible = true;
                        editorialTakeunderAdapter.notifyChanged();
                        // The card is made visible and refreshed first; then an ActivityTask of
                        // kind 0 is posted on the activity's handler to run 1000 ms later.
                        reviewHostActivity5.handler.postDelayed(new ActivityTask(reviewHostActivity5, 0), 1000L);
                        reviewHostActivity5.campaignManager.markShown(campaignType2, contentWidget);
                        reviewHostActivity5.onCampaignShown(contentWidget);
                        reviewHostActivity5.completeChallenge(Challenge.Action.SCAN);
                        return;
                    }
                    ContentWidget.CampaignType campaignType3 = ContentWidget.CampaignType.campaign_coupon;
                    if (type == campaignType3) {
                        WineInfoAdapter wineInfoAdapter2 = reviewHostActivity5.wineInfoAdapter;
                        VoucherCode fromWidget = CouponManager.ContentWidgetMapper.fromWidget(contentWidget);
                        // A coupon whose voucher code is already active is not shown, tracked or
                        // marked as shown, but the scan challenge below still completes.
                        if (!wineInfoAdapter2.couponManager.isActiveVoucherCode(fromWidget.voucherCode)) {
                            wineInfoAdapter2.voucherCode = fromWidget;
                            wineInfoAdapter2.notifyDataSetChanged();
                            Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_COUPON_SHOW;
                            Vintage vintage3 = wineInfoAdapter2.vintage;
                            // The vintage id goes to the tracker only when the adapter holds a
                            // vintage; otherwise null is passed.
                            CouponManager.trackVoucherEvent(analyticsEvent, fromWidget, null, vintage3 != null ? Long.valueOf(vintage3.getId()) : null);
                            reviewHostActivity5.campaignManager.markShown(campaignType3, contentWidget);
                        }
                        reviewHostActivity5.completeChallenge(Challenge.Action.SCAN);
                        return;
                    }
                    // Any other campaign type is not displayed at all.
                    reviewHostActivity5.completeChallenge(Challenge.Action.SCAN);
                    return;
                }
                reviewHostActivity5.completeChallenge(Challenge.Action.SCAN);
                return;
        }
    }
}
