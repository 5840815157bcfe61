/*
 * One click listener shared by several screens: actionType selects a case, and the three Object
 * fields are cast to the types that case expects, so each constructor call must pass owner, item
 * and extra in the order and types its case uses. Cases open a review, open a review's comment
 * feed, clear a search, open a region, open an editorial article, or accept a preference
 * suggestion; any other value forwards to the filter tab layout.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.jsonModels.SignalInput;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FilterTabLayout;
import com.soltator.workers.SendSignalWorker;

import java.io.Serializable;

import actions.ReviewAction;
import app.adapters.RegionAdapter;
import app.adapters.IxdaTixListFragment;
import app.analytics.Analytics;
import app.market.cards.EditorialArticleCard;
import app.market.cards.UserPreferenceFragment;
import app.bands.BandType;
import market.FilterTab;
import app.ui2.Debouncer;
import app.ui2.FragmentNavigator;
import app.ui2.MarketTracking;

public final class ViewClickListener implements View.OnClickListener {

    /**
     * Cases 0 to 5 are explicit in onClick, and every other value is handled as a filter tab
     * click.
     */
    public final int actionType;

    /**
     * owner, item and extra are untyped; their meaning depends on actionType, and a wrong type
     * throws ClassCastException only when the view is clicked.
     */
    public final Object owner;

    public final Object item;

    public final Object extra;

    public ViewClickListener(int actionType, Object owner, Object item, Object extra) {
        this.actionType = actionType;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                ReviewsByTasteActivity.ReviewsAdapter handler = (ReviewsByTasteActivity.ReviewsAdapter) owner;
                ReviewsByTasteActivity.ReviewsAdapter.ReviewHolder avatarHolder =
                        (ReviewsByTasteActivity.ReviewsAdapter.ReviewHolder) item;
                ReviewBackend review = (ReviewBackend) extra;
                // The review action carries the holder, the clicked view and the review, and runs
                // against the adapter's outer object.
                FragmentNavigator.perform(
                        handler.outer,
                        new ReviewAction(avatarHolder, view, review)
                );
                break;
            }
            case 1: {
                ReviewsBand reviewBandImpression = (ReviewsBand) owner;
                WineItemViewHolder holder = (WineItemViewHolder) item;
                ReviewBackend actionReview = (ReviewBackend) extra;

                // Properties alternate key and value; the band position is sent as null and the
                // layout label depends on showsPerfectBottles.
                Serializable[] properties = {"Band type", reviewBandImpression.bandType, "Action", "Tap on review",
                        "Position in band", holder.getAdapterPosition(), "Position of the band", null, "Layout",
                        reviewBandImpression.showsPerfectBottles ? "Perfect Bottles" : "Labels"};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, properties);
                Long needle = actionReview.activity.id;
                Context context = holder.itemView.getContext();
                Intent intent = new Intent();
                // The comment feed is started by class name, with the review's activity id passed
                // as activity_id.
                intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
                intent.putExtra("activity_id", needle);
                context.startActivity(intent);
                break;
            }
            case 2: {
                IxdaTixListFragment ixdaTixListFragment = (IxdaTixListFragment) owner;
                IxdaTixListFragment.SearchViewHolder viewHolder = (IxdaTixListFragment.SearchViewHolder) item;
                Debouncer debouncer = (Debouncer) extra;

                // Resets the search: the field text and the old results are cleared before the
                // empty query is sent to the debouncer.
                viewHolder.searchInput.setText("");

                ixdaTixListFragment.results.clear();
                debouncer.debounce("", true);
                break;
            }
            case 3: {
                RegionAdapter adapter = (RegionAdapter) owner;
                RegionAdapter.RegionViewHolder holder = (RegionAdapter.RegionViewHolder) item;
                ViewGroup parent = (ViewGroup) extra;

                // The item is looked up by the holder's adapter position at click time; a holder
                // no longer bound gives NO_POSITION (-1).
                RegionAdapter.RegionItem regionItem = adapter.getItem(holder.getAdapterPosition());
                // Uses the parent view's context to start the region detail screen, with the
                // region id as object_id.
                Intent intent = new Intent(parent.getContext(), RegionDetailActivity.class);
                intent.putExtra("object_id", regionItem.region.id);
                parent.getContext().startActivity(intent);
                break;
            }
            case 4: {
                EditorialArticleCard card = (EditorialArticleCard) owner;
                MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) item;
                EditorialArticleCard.EditorialViewHolder holder = (EditorialArticleCard.EditorialViewHolder) extra;
                card.openArticle(merchandizingCampaign, holder.topImage);
                break;
            }
            case 5: {
                UserPreferenceFragment preferenceFragment = (UserPreferenceFragment) owner;
                UserPreferenceFragment.Suggestion preferenceHolder = (UserPreferenceFragment.Suggestion) item;
                UserPreferenceFragment.SuggestionViewHolder viewHolder =
                        (UserPreferenceFragment.SuggestionViewHolder) extra;

                // The tap is tracked twice, through market tracking and through the band analytics
                // event, before the positive signal is sent.
                MarketTracking.TrackingEvent.PREFERENCE_BUTTON_TAPPED.track(BandType.PREFERENCE_SUGGESTIONS, preferenceFragment.trackingInfo);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Positive Preference");
                // The signal is queued to the background worker with the suggestion's signal and
                // its item's object id as a Long.
                SendSignalWorker.enqueueSignal(new SignalInput(preferenceHolder.signal, Long.valueOf(preferenceHolder.item.objectId)));
                // Sets state 1 and shows flipper child 1 in the same step, keeping the stored
                // suggestion state and the visible child in agreement.
                preferenceHolder.state = 1;
                viewHolder.flipper.setDisplayedChild(1);
                break;
            }
            default: {
                // Fallback for every actionType outside 0 to 5: the tab layout's static handler
                // receives the layout, tab, helper and clicked view.
                FilterTabLayout.onTabClick((FilterTabLayout) owner, (FilterTab) item, (FilterTabLayout.IHelper) extra, view);
            }
        }
    }
}
