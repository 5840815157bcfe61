/*
 * Region browser for the user's taste profile. Countries are listed with their region counts, and
 * typing in the search view narrows the list to regions whose names start with the text, grouped
 * under their countries. Both lists come from raw SQL joins of REGION and COUNTRY through
 * daoSession's db and replace the adapter's items. An adapter observer switches between the list
 * and a no-results message. Selecting an item opens a detail screen after a short delay.
 */
package app.deeplink;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import app.adapters.RegionAdapter;
import app.adapters.StyleSearchAdapter;
import app.analytics.Analytics;
import app.database.AppDatabase;
import app.decoration.DividerDecoration;
import app.dispatch2.DispatchRunnable;
import app.filters.TasteProfileFilter;
import profile.TasteProfileStore;
import app.ui2.CountryCacheWriter;
import org.greenrobot.greendao.Property;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

public class StyleBrowserActivity2 extends BaseActivity implements StyleSearchAdapter.StyleClickListener {
    public static final int DEFAULT_FLAG;

    public RecyclerView recyclerView;
    public SoltatorSearchView2 searchView;
    public Group noResultsGroup;
    public TextView subtitleView;
    /**
     * Holds the visible rows. Both the full country list and search results replace its items
     * through setItems.
     */
    public RegionAdapter adapter;
    /**
     * Its db runs both raw queries. It must be non-null before onCreate builds the list.
     */
    public AppDatabase daoSession;

    public StyleBrowserActivity2() {
    }

    /**
     * One grouped query returns each country with the number of REGION rows that reference its
     * code, ordered by country name. Each country becomes a level-1 item with no parent. For
     * example, three regions with code "fr" and two with "it" give two items with counts 3 and 2.
     */
    public final ArrayList<RegionAdapter.RegionItem> loadCountriesWithRegions() {
        ArrayList<RegionAdapter.RegionItem> items = new ArrayList<>(61);
        AppDatabase database = this.daoSession;
        int flag = CountryCacheWriter.DEFAULT_FLAG;
        // LinkedHashMap keeps the cursor's name order when the map is iterated below.
        LinkedHashMap<Country, Integer> regionCounts = new LinkedHashMap<>(61);
        // The finished SQL reads as SELECT C.*, COUNT(*) REGION_COUNT FROM REGION AS R JOIN
        // COUNTRY C ON C.code = R.country GROUP BY country ORDER BY C.name, R.name, using the DAO
        // column names.
        StringBuilder builder = android.support.v4.media.e_2.j("SELECT C.*, COUNT(*) REGION_COUNT FROM REGION AS R JOIN COUNTRY C ON C.")
                .append(CountryDao.Properties.Code.columnName).append(" = R.");
        Property countryProperty = RegionDao.Properties.Country;
        String query = builder.append(countryProperty.columnName).append(" GROUP BY ").append(countryProperty.columnName).append(" ORDER BY C.")
                .append(CountryDao.Properties.Name.columnName).append(", R.").append(RegionDao.Properties.Name.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = database.db.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // C.* is selected first, so the country entity is read from column 0. The
                    // count is found by its alias.
                    regionCounts.put(AppDatabase.countryDao().readEntity(cursor, 0), cursor.getInt(cursor.getColumnIndex("REGION_COUNT")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            // a failed query leaves the list empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (Map.Entry<Country, Integer> entry : regionCounts.entrySet()) {
            Country country = entry.getKey();
            int count = entry.getValue();
            TasteProfileFilter.Builder countryRatingBuilder = new TasteProfileFilter.Builder(country.getId(), country.getName(), TypeOf.INFERRED, country.getCode());
            country.getId().longValue();
            // Level 1 marks a country row. The count shown is the number of regions.
            RegionAdapter.RegionItem item = new RegionAdapter.RegionItem(1, null, count, countryRatingBuilder);
            items.add(item);
        }

        return items;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_style_browser);
        // Logs the "See all" action on the Regions tab each time the screen is created.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, new String[]{"Action", "See all", "Tab", "Regions"});
        this.searchView = (SoltatorSearchView2)this.findViewById(R.id.taste_profile_search);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        this.searchView.setQueryHint(this.getString(R.string.search_regions));
        this.noResultsGroup = (Group)this.findViewById(R.id.no_results_group);
        this.subtitleView = (TextView)this.findViewById(R.id.subtitle);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        // The done menu item is handled by MenuItemClickListener with kind 1.
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
        ViewUtils.setActionBarTypeface(this, toolbar);
        // The adapter is bound to the current user's taste profile store.
        this.adapter = new RegionAdapter(this, TasteProfileStore.forUser(CoreApplication.getCurrentUserId()));
        this.recyclerView.setAdapter(this.adapter);
        DividerDecoration itemDecoration = new DividerDecoration(this);
        itemDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.glass_backdrop_divider));
        this.recyclerView.addItemDecoration(itemDecoration);
        // The initial fill and notify run before the observer is registered below, so the first
        // load never triggers the empty-state switch.
        this.adapter.setItems(this.loadCountriesWithRegions());
        this.adapter.notifyDataSetChanged();
        // onChanged comes from notifyDataSetChanged in the search branch and picks between the
        // list and the no-results group. Insertions dispatched by DiffUtil when the search is
        // cleared go to onItemRangeInserted, which always shows the list.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                if (StyleBrowserActivity2.this.adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(StyleBrowserActivity2.this.recyclerView);
                    // The message includes the current query text, for example "xyz".
                    StyleBrowserActivity2.this.subtitleView.setText(StyleBrowserActivity2.this.getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, new Object[]{StyleBrowserActivity2.this.searchView.getQuery()}));
                    AnimationUtils.showView(StyleBrowserActivity2.this.noResultsGroup);
                } else {
                    AnimationUtils.showView(StyleBrowserActivity2.this.recyclerView);
                    AnimationUtils.hideView(StyleBrowserActivity2.this.noResultsGroup);
                }

            }

            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                AnimationUtils.showView(StyleBrowserActivity2.this.recyclerView);
                AnimationUtils.hideView(StyleBrowserActivity2.this.noResultsGroup);
            }
        });
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String newText) {
                int flag = StyleBrowserActivity2.DEFAULT_FLAG;
                if (TextUtils.isEmpty(newText)) {
                    RegionAdapter regionAdapter = StyleBrowserActivity2.this.adapter;
                    ArrayList<RegionAdapter.RegionItem> items = StyleBrowserActivity2.this.loadCountriesWithRegions();
                    // The diff is computed from the old allItems before setItems replaces them and
                    // is dispatched afterward, so the update positions match the new list.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RegionAdapter.RegionDiffCallback(items, regionAdapter.allItems));
                    regionAdapter.setItems(items);
                    diffResult.dispatchUpdatesTo(regionAdapter);
                } else {
                    ArrayList<RegionAdapter.RegionItem> countries = new ArrayList<>(100);
                    AppDatabase database = StyleBrowserActivity2.this.daoSession;
                    int cacheFlag = CountryCacheWriter.DEFAULT_FLAG;
                    // Rows are grouped per country in cursor order. Rows of one country share a
                    // key only if the Country objects compare equal.
                    Map<Country, Collection<Region>> regionsByCountry = new LinkedHashMap<>();
                    StringBuilder builder = android.support.v4.media.e_2.j("SELECT C.*, R.* FROM REGION AS R JOIN COUNTRY C ON C.");
                    builder.append(CountryDao.Properties.Code.columnName);
                    builder.append(" = R.");
                    // The bound value is newText + "%", so typing "bor" binds "bor%" and matches
                    // names that start with "bor", such as "bordeaux". Any "%" or "_" the user
                    // types acts as a LIKE wildcard.
                    builder.append(RegionDao.Properties.Country.columnName)
                            .append(" WHERE lower(R.name) like ").append("?").append(" ORDER BY C.");
                    String query = builder.append(CountryDao.Properties.Name.columnName).toString();
                    int currentIndex = 0;
                    Cursor cursor = null;
                    try {
                        // the search text is bound as a parameter, not spliced into the SQL
                        cursor = database.db.rawQuery(query, new String[]{newText + "%"});
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                Country country = AppDatabase.countryDao().readEntity(cursor, 0);
                                // R.* follows C.* in the row, so the region is read starting at
                                // the offset equal to the number of country columns.
                                Region region = AppDatabase.regionDao()
                                        .readEntity(cursor, AppDatabase.countryDao().getAllColumns().length);
                                Collection<Region> regions = regionsByCountry.get(country);
                                if (regions == null) {
                                    regions = new ArrayList<>();
                                    regionsByCountry.put(country, regions);
                                }
                                regions.add(region);
                                regions.size();
                            }
                            cursor.close();
                        }
                    } catch (Exception e) {
                        // a failed query leaves the list empty
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Reused for two values: first the rating count, then the sub-region count.
                    int subIndex;
                    for (Map.Entry<Country, Collection<Region>> countryListEntry : regionsByCountry.entrySet()) {
                        Country country = countryListEntry.getKey();
                        TasteProfileFilter.Builder countryRatingBuilder = new TasteProfileFilter.Builder(country.getId(), country.getName(), TypeOf.INFERRED, country.getCode());
                        country.getId().longValue();
                        // The header count is the country's stored regions_count, not the number
                        // of matches. A country with 40 regions and 2 matches shows 40, followed
                        // by 2 region rows.
                        RegionAdapter.RegionItem countryRegionItem = new RegionAdapter.RegionItem(1, null, country.getRegions_count(), countryRatingBuilder);
                        // currentIndex always equals the list size, so each add appends.
                        countries.add(currentIndex++, countryRegionItem);

                        for (Region region : countryListEntry.getValue()) {
                            // The lookup in countriesById uses the region id. With no entry, the
                            // item gets an average of 0 and a count of 0.
                            TasteProfileFilter.Builder countryRating = (TasteProfileFilter.Builder)StyleBrowserActivity2.this.adapter.countriesById.get(region.getId());
                            float countryAverageRating = countryRating != null ? countryRating.averageRating : 0.0F;
                            subIndex = countryRating != null ? countryRating.ratingsCount : 0;
                            TasteProfileFilter.Builder ratingBuilder = new TasteProfileFilter.Builder(region.getId(), region.getName(), countryAverageRating, subIndex, TypeOf.INFERRED, country.getCode(), region.getId());
                            subIndex = region.getSub_regions_count();
                            // A level-2 row points to its country header item and shows the
                            // region's sub-region count.
                            RegionAdapter.RegionItem regionItem = new RegionAdapter.RegionItem(2, countryRegionItem, subIndex, ratingBuilder);
                            countries.add(currentIndex++, regionItem);
                        }
                    }

                    StyleBrowserActivity2.this.adapter.setItems(countries);
                    // A full notify triggers the observer's onChanged, which shows the no-results
                    // message when nothing matched.
                    StyleBrowserActivity2.this.adapter.notifyDataSetChanged();
                }

                return true;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // The query is already applied on each text change, so submit only consumes the
                // event.
                return true;
            }
        });
    }

    @Override
    public final void onRatingSelected(TasteProfileFilter.Builder ratingBuilder, long item_id) {
        Intent intent;
        if (ratingBuilder == null) {
            intent = new Intent(this, StylePageDetailActivity.class);
        } else {
            intent = new Intent(this, StyleDetailActivity.class);
        }

        intent.putExtra("object_id", item_id);
        this.recyclerView.postDelayed(new DispatchRunnable(18, this, intent), 200L);
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
