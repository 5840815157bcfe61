package com.stripe.android.stripe3ds2.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import activity.feed.ActivityFeedAdapter;
import activity.feed.StoryAdapter;
import app.adapters.RegionAdapter;
import app.adapters.ShoppingCartsAdapter;
import app.analytics.Analytics;
import app.cards.SummaryTabsBinder;
import app.ui2.ExploreSearchParams;

import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;

/**
 * R8 lambda group of the app's click listeners: the int picks the case, target and arg are its captures.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ClickDispatcher(int i, Object target, Object arg) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 10: {
                // The first chip picks the deals tab by hand.
                SummaryTabsBinder binder = (SummaryTabsBinder) this.target;
                binder.autoSelectTab = false;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Deals");
                binder.selectDealsTab((SummaryTabsBinder.ChipsViewHolder) this.arg);
                return;
            }
            case 19: {
                // A merchant row of the filter page chooses that merchant.
                FilterMerchantFragment.MerchantAdapter adapter = (FilterMerchantFragment.MerchantAdapter) this.target;
                int position = ((FilterMerchantFragment.MerchantViewHolder) this.arg).getAdapterPosition();
                if (position >= 0 && adapter.facet != null) {
                    adapter.select(position);
                }
                return;
            }
            case 20:
                // The takeover's action button.
                ((BaseFragment) this.target).handleBannerClick((Banner) this.arg);
                return;
            case 23: {
                // The comment button opens the item's comment feed.
                ActivityFeedAdapter adapter = (ActivityFeedAdapter) this.target;
                int position = ((ActivityFeedAdapter.ActivityViewHolder) this.arg).getAdapterPosition();
                if (position >= 0) {
                    ActivityFeedAdapter.openComments(view.getContext(), adapter.getItem(position).id);
                }
                return;
            }
            case 24: {
                // The story's note opens its comments unless the adapter has a callback, as the
                // story image does.
                StoryAdapter adapter = (StoryAdapter) this.target;
                int position = ((StoryAdapter.StoryViewHolder) this.arg).getAdapterPosition();
                if (position >= 0 && adapter.callback == null) {
                    ActivityFeedAdapter.openComments(view.getContext(), adapter.getItem(position).id);
                }
                return;
            }
            case 27: {
                // A country row explores that country's wines (inferred from the row's code).
                RegionAdapter adapter = (RegionAdapter) this.target;
                int position = ((RegionAdapter.CountryViewHolder) this.arg).getAdapterPosition();
                if (position >= 0) {
                    ExploreSearchParams params = new ExploreSearchParams(view.getContext());
                    params.countries = new ArrayList<>();
                    params.countries.add(adapter.getItem(position).region.code);
                    params.launchResults();
                }
                return;
            }
            case 28: {
                // "Continue shopping" returns to the cart's merchant store.
                ShoppingCartsAdapter adapter = (ShoppingCartsAdapter) this.target;
                int position = ((ShoppingCartsAdapter.CartViewHolder) this.arg).getAdapterPosition();
                if (position >= 0) {
                    openStore(adapter.activity, ((CartBackend) adapter.carts.get(position)).merchant_id);
                }
                return;
            }
            default:
                return;
        }
    }

    private static void openStore(Context context, long merchantId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", merchantId);
        context.startActivity(intent);
    }
}
