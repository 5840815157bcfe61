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
 * R8 lambda group of the app's click listeners: the int picks the case, b and c are its captures.
 */
public final class a_2 implements View.OnClickListener {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int i, Object target, Object arg) {
        this.a = i;
        this.b = target;
        this.c = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 10: {
                // The first chip picks the deals tab by hand.
                SummaryTabsBinder binder = (SummaryTabsBinder) this.b;
                binder.autoSelectTab = false;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Deals");
                binder.selectDealsTab((SummaryTabsBinder.ChipsViewHolder) this.c);
                return;
            }
            case 19: {
                // A merchant row of the filter page chooses that merchant.
                FilterMerchantFragment.MerchantAdapter adapter = (FilterMerchantFragment.MerchantAdapter) this.b;
                int position = ((FilterMerchantFragment.MerchantViewHolder) this.c).getAdapterPosition();
                if (position >= 0 && adapter.facet != null) {
                    adapter.select(position);
                }
                return;
            }
            case 20:
                // The takeover's action button.
                ((BaseFragment) this.b).handleBannerClick((Banner) this.c);
                return;
            case 23: {
                // The comment button opens the item's comment feed.
                ActivityFeedAdapter adapter = (ActivityFeedAdapter) this.b;
                int position = ((ActivityFeedAdapter.ActivityViewHolder) this.c).getAdapterPosition();
                if (position >= 0) {
                    ActivityFeedAdapter.openComments(view.getContext(), adapter.getItem(position).id);
                }
                return;
            }
            case 24: {
                // The story's note opens its comments unless the adapter has a callback, as the
                // story image does.
                StoryAdapter adapter = (StoryAdapter) this.b;
                int position = ((StoryAdapter.StoryViewHolder) this.c).getAdapterPosition();
                if (position >= 0 && adapter.callback == null) {
                    ActivityFeedAdapter.openComments(view.getContext(), adapter.getItem(position).id);
                }
                return;
            }
            case 27: {
                // A country row explores that country's wines (inferred from the row's code).
                RegionAdapter adapter = (RegionAdapter) this.b;
                int position = ((RegionAdapter.CountryViewHolder) this.c).getAdapterPosition();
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
                ShoppingCartsAdapter adapter = (ShoppingCartsAdapter) this.b;
                int position = ((ShoppingCartsAdapter.CartViewHolder) this.c).getAdapterPosition();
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
