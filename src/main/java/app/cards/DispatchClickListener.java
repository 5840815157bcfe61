/*
 * Routes one click to one of eight behaviours picked by type, with the three Object slots holding
 * that behaviour's arguments; they are cast only at click time, so a creator passing the wrong
 * types for its type gets a ClassCastException on tap. Types 0 to 6 handle price availability, an
 * address field picker, a cart update, advancing a slide list, expanding or collapsing
 * sub-regions, showing all sub-regions and opening an article. Any other type falls through to the
 * mixed-case banner handler after the switch.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltator.checkout.activities.FieldTypeListActivity;
import com.soltator.checkout.activities.FieldTypeListActivityWithBottomSheetBehaviour;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ApiClient;
import app.adapters.RegionAdapter;
import sections.RegionSection;
import cp.SubRegionAdapter;
import app.market.cards.EditorialArticleCard;
import app.analytics.Analytics;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.checkout.ActivityUtils;
import app.checkout.PromoCodeSection;
import app.checkout.CartUpdateCallback;
import app.ui2.CartOperations;
import app.ui2.CartRepository;
import app.database.AppDatabase;
import app.filters.TasteProfileFilter;

/** Shared click listener; {@code type} selects which handler runs. */
public final class DispatchClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Arguments for the chosen case; their runtime types differ per type value, as each case's
     * casts show.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchClickListener(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ((CartHost) this.first).onPriceAvailabilityClick((Vintage) this.second, (PriceAvailabilityBackend) this.third);
                return;
            }
            case 1: {
                ActivityUtils activityUtils = (ActivityUtils) this.first;
                Field field = (Field) this.second;
                String fieldKey = (String) this.third;
                // Entries default to the field's own list; for the "state" key only, a non-empty
                // availableLocationsList replaces them.
                ArrayList<HashMap<String, String>> entries = field.list.entries;
                boolean isStateField = false;
                if ("state".equals(fieldKey)) {
                    FieldListEntry availableLocationsList = field.availableLocationsList;
                    if (availableLocationsList != null) {
                        ArrayList<HashMap<String, String>> availableEntries = availableLocationsList.entries;
                        if (availableEntries != null && !availableEntries.isEmpty()) {
                            entries = field.availableLocationsList.entries;
                        }
                    }
                    // Set for the "state" key even when no override was applied, which lets the
                    // state picker open with zero or one entry.
                    isStateField = true;
                }
                String title = field.title;
                if (entries == null) return;
                // Other fields with a single option or none need no picker, so the tap does
                // nothing.
                if (!isStateField && entries.size() <= 1) {
                    return;
                }
                // Short lists use the bottom-sheet activity: 9 entries open
                // FieldTypeListActivityWithBottomSheetBehaviour, 10 open FieldTypeListActivity.
                Intent intent = entries.size() < 10 ? new Intent(activityUtils.activity, FieldTypeListActivityWithBottomSheetBehaviour.class) : new Intent(activityUtils.activity, FieldTypeListActivity.class);
                intent.putExtra("ARG_FIELD_KEY", fieldKey);
                intent.putExtra("ARG_FIELD_TITLE", title);
                // Entries travel as a Gson JSON string, along with the currently selected key so
                // the picker can mark it.
                intent.putExtra("ARG_LIST_ENTRIES", new Gson().toJson(entries));
                intent.putExtra("ARG_SELECTED_KEY", activityUtils.getSelectedKey(fieldKey));
                // Request code 1001 identifies this picker's result in the activity's
                // onActivityResult.
                activityUtils.activity.startActivityForResult(intent, 1001);
                return;
            }
            case 2: {
                PromoCodeSection promoCodeSection = (PromoCodeSection) this.first;
                CartOperations.CartCallback cartCallback = (CartOperations.CartCallback) this.second;
                CartBackend cartBackend = (CartBackend) this.third;
                // The callback is told the request started before the call is enqueued;
                // CartUpdateCallback receives both the section and the callback to handle the
                // response.
                cartCallback.onRequestStarted();
                // The body copies the cart's current shipping country, state, ice pack, zip,
                // carrier service and pickup location, with null as its first argument.
                PutCartBody putCartBody = new PutCartBody(null, promoCodeSection.cart.shipping_country, promoCodeSection.cart.shipping_state, promoCodeSection.cart.ice_pack, promoCodeSection.cart.shipping_zip, promoCodeSection.cart.carrier_service_system_id, promoCodeSection.cart.pickup_location_id);
                ApiClient.getService().updateCart(cartBackend.id, putCartBody, CartRepository.getCurrencyCode(), null).enqueue(new CartUpdateCallback(promoCodeSection, cartCallback));
                return;
            }
            case 3: {
                IxdaTixPresentationActivity ixdaTixPresentationActivity = (IxdaTixPresentationActivity) this.first;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.second;
                RecyclerView.SmoothScroller smoothScroller = (LinearSmoothScroller) this.third;
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Targets the item after the first visible one, plus one more when shouldSkip
                // reports that item as skipped: first visible 2 with shouldSkip(3) true targets 4,
                // otherwise 3.
                smoothScroller.setTargetPosition(firstVisiblePosition + 1 + (ixdaTixPresentationActivity.shouldSkip(firstVisiblePosition + 1) ? 1 : 0));
                linearLayoutManager.startSmoothScroll(smoothScroller);
                // The page name comes from the first visible position, so it names the page being
                // left, not the target.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", ixdaTixPresentationActivity.clubId, "Type", "Signup", "Page", ixdaTixPresentationActivity.adapter.getPageName(firstVisiblePosition), "Action", "Next USP");
                return;
            }
            case 4: {
                RegionAdapter regionAdapter = (RegionAdapter) this.first;
                RegionAdapter.RegionViewHolder regionViewHolder = (RegionAdapter.RegionViewHolder) this.second;
                ViewGroup viewGroup = (ViewGroup) this.third;
                int position = regionViewHolder.getAdapterPosition();
                RegionAdapter.RegionItem regionItem = regionAdapter.getItem(position);
                // rank counts the child rows currently inserted under this region; a positive
                // value means it is expanded, so this tap collapses it.
                if (regionItem.rank > 0) {
                    TextView textView = regionViewHolder.subRegions;
                    Resources resources = viewGroup.getContext().getResources();
                    int pluralId = R.plurals.show_x_subregions;
                    int count = regionItem.subRegionCount;
                    textView.setText(resources.getQuantityString(pluralId, count, new Object[]{count}));
                    // Removes the rank children and notifies the range starting just below the
                    // parent row, then resets rank so the next tap expands.
                    regionAdapter.removeItems(position, regionItem.rank);
                    regionAdapter.notifyItemRangeRemoved(position + 1, regionItem.rank);
                    regionItem.rank = 0;
                    return;
                }
                TextView textView = regionViewHolder.subRegions;
                Resources resources = viewGroup.getContext().getResources();
                int pluralId = R.plurals.hide_x_subregions;
                int count = regionItem.subRegionCount;
                textView.setText(resources.getQuantityString(pluralId, count, new Object[]{count}));
                // Scrolls the tapped region into view before its children are inserted below it.
                regionAdapter.resourceHelper.setTargetPosition(position);
                regionAdapter.recyclerView.getLayoutManager().startSmoothScroll(regionAdapter.resourceHelper);
                // Children are the stored regions whose parent_id is this region's id, sorted by
                // name ascending.
                QueryBuilder queryBuilder = AppDatabase.getRegionDao().queryBuilder();
                WhereCondition parentCondition = RegionDao.Properties.Parent_id.eq(regionItem.region.id);
                queryBuilder.where(parentCondition, new WhereCondition[0]);
                queryBuilder.orderAsc(RegionDao.Properties.Name);
                int inserted = 0;
                for (Region region : (List<Region>) queryBuilder.list()) {
                    ++inserted;
                    // Children go directly under the parent in order: with position 5 and three
                    // children they land at 6, 7 and 8.
                    int index = position + inserted;
                    // Score and count come from countriesById keyed by the child id; a missing
                    // entry gives score 0 and count 0.
                    TasteProfileFilter.Builder builder = (TasteProfileFilter.Builder) regionAdapter.countriesById.get(region.getId());
                    RegionAdapter.RegionItem childItem = new RegionAdapter.RegionItem(3, regionItem, 0, new TasteProfileFilter.Builder(region.getId(), region.getName(), builder == null ? 0.0f : builder.score, builder == null ? 0 : builder.count, TypeOf.INFERRED, regionItem.region.code, region.getId()));
                    // Both lists are modified together under the adapter's monitor so their
                    // indexes stay aligned.
                    synchronized (regionAdapter) {
                        regionAdapter.allItems.add(index, childItem);
                        regionAdapter.visibleItems.add(index, childItem);
                    }
                    ++regionItem.rank;
                }
                // One range notification covers all inserted children; with no children rank stays
                // 0 and the range is empty.
                regionAdapter.notifyItemRangeInserted(position + 1, regionItem.rank);
                return;
            }
            case 5: {
                RegionSection regionSection = (RegionSection) this.first;
                RegionSection.SectionViewHolder sectionViewHolder = (RegionSection.SectionViewHolder) this.second;
                SubRegionAdapter subRegionAdapter = (SubRegionAdapter) this.third;
                // The button is hidden so the full sub-region list is appended once; items is
                // created lazily, and a null subRegions still triggers a refresh with no new rows.
                sectionViewHolder.showAllButton.setVisibility(View.GONE);
                List<RegionBackend> list = regionSection.region.subRegions;
                if (subRegionAdapter.items == null) {
                    subRegionAdapter.items = new ArrayList<>();
                }
                if (list != null) {
                    subRegionAdapter.items.addAll(list);
                }
                subRegionAdapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                EditorialArticleCard editorialArticleCard = (EditorialArticleCard) this.first;
                MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) this.second;
                EditorialArticleCard.EditorialViewHolder editorialViewHolder = (EditorialArticleCard.EditorialViewHolder) this.third;
                // The holder's top image is passed along with the campaign when the article opens.
                editorialArticleCard.openArticle(merchandizingCampaign, editorialViewHolder.topImage);
                return;
            }
        }

        // Reached for every type outside 0 to 6: first is the banner source, second the context,
        // third the mixed case.
        String source = (String) this.first;
        Context context = (Context) this.second;
        MixedCase mixedCase = (MixedCase) this.third;
        // The banner action is tracked before MixedCaseActivity starts, with the same source also
        // sent as an extra.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", source);
        Intent intent = new Intent(context, MixedCaseActivity.class);
        intent.putExtra("mixed_case", mixedCase);
        intent.putExtra("mixed_case_source", source);
        context.startActivity(intent);
    }
}
