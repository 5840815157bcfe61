/*
 * Scroll listener that sends two one-time analytics events for an editorial article. One fires
 * when the list has scrolled a full screen height, the other when its last item comes into view.
 * The once-only flags live on the activity as scrolledOnePage and reachedBottom. The listener
 * removes itself once both are set.
 */
package app.listeners2;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.analytics.Analytics;

/**
 * The listener keeps no state of its own; both once-only flags are read from and written to the
 * activity.
 */
public final class EditorialScrollListener extends RecyclerView.OnScrollListener {
    public EditorialScrollListener(EditorialArticleActivity editorialArticleActivity, DisplayMetrics displayMetrics, MerchandizingCampaign merchandizingCampaign) {
        this.activity = editorialArticleActivity;
        this.metrics = displayMetrics;
        this.campaign = merchandizingCampaign;
    }

    public final EditorialArticleActivity activity;
    public final DisplayMetrics metrics;
    public final MerchandizingCampaign campaign;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i11) {
        EditorialArticleActivity editorialArticleActivity = activity;
        // The scroll offset is in pixels, like heightPixels; with a 1920 px screen, for example,
        // an offset of 2000 fires the event.
        if (!editorialArticleActivity.scrolledOnePage.get() && recyclerView.computeVerticalScrollOffset() >= this.metrics.heightPixels) {
            activity.scrolledOnePage.set(true);
            editorialArticleActivity.analytics.track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Scroll 1 page", "Article ID", this.campaign.config.campaignId);
        }
        if (!activity.reachedBottom.get()) {
            int childCount = activity.layoutManager.getChildCount();
            int itemCount = activity.layoutManager.getItemCount();
            // The first visible position plus the visible child count reaching the item count
            // means the last item is on screen: first 8 plus 4 children gives 12 >= 12 items.
            if (activity.layoutManager.findFirstVisibleItemPosition() + childCount >= itemCount) {
                activity.reachedBottom.set(true);
                activity.analytics.track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Reach bottom", "Article ID", this.campaign.config.campaignId);
            }
        }
        if (activity.scrolledOnePage.get() && activity.reachedBottom.get()) {
            // Once both events are sent, removing the listener stops the checks on later scrolls.
            recyclerView.removeOnScrollListener(this);
        }
    }
}
