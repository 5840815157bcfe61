/*
 * Collects optional search filters for the explore results screen and turns them into an Intent
 * that starts that activity by class name. Every field starts null. launchResults copies a field
 * only when it is set, lists only when non-empty and the three Booleans only when true, so unset
 * or false filters are absent on the receiving side. Callers fill the public fields directly, then
 * call launchResults.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import java.util.ArrayList;
import java.util.Currency;

import app.filters.FilterType;
import app.explore.MainFilter;

public final class ExploreSearchParams {
    /**
     * Supplies both the package name and startActivity, so it must be non-null before
     * launchResults runs.
     */
    public Context context;
    public ArrayList<Long> grapes;
    public ArrayList<Long> bottleSizeIds;
    public ArrayList<Long> foods;
    public ArrayList<Long> regions;
    public Float priceMin;
    public Float priceMax;
    public Boolean wsa;
    public Boolean offer;
    public Integer wsaYear;
    public Boolean natural;
    public ArrayList<Long> styles;
    public ArrayList<WineType> types;
    public ArrayList<String> countries;
    public ArrayList<Integer> wineYears;
    public WineExplorerSearch weSearch;
    public Float minRating;
    public Long excludedWineId;
    public Long merchantId;
    public Long facetMerchantIds;
    public MainFilter mainFilter;
    public FilterType openFilterType;
    public Currency historyCurrency;
    /**
     * When set, replaces the reorder flag entirely instead of adding to it.
     */
    public Integer flags;

    public ExploreSearchParams(Context context) {
        this.context = context;
    }

    public final void launchResults() {
        Intent intent = new Intent();
        // Targets the activity by class name inside this app's package, so nothing at compile time
        // ties the two together. A renamed activity fails only at startActivity, with
        // ActivityNotFoundException.
        intent.setClassName(this.context.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        // REORDER_TO_FRONT brings an existing results activity forward instead of stacking a new
        // one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if ((this.styles != null) && (!this.styles.isEmpty())) {
            intent.putExtra("styles", this.styles);
        }
        if ((this.types != null) && (!this.types.isEmpty())) {
            intent.putExtra("types", this.types);
        }
        if ((this.countries != null) && (!this.countries.isEmpty())) {
            intent.putExtra("countries", this.countries);
        }
        if ((this.grapes != null) && (!this.grapes.isEmpty())) {
            intent.putExtra("grapes", this.grapes);
        }
        if ((this.foods != null) && (!this.foods.isEmpty())) {
            intent.putExtra("foods", this.foods);
        }
        if ((this.regions != null) && (!this.regions.isEmpty())) {
            intent.putExtra("regions", this.regions);
        }
        if ((this.bottleSizeIds != null) && (!this.bottleSizeIds.isEmpty())) {
            intent.putExtra("bottle_size_ids", this.bottleSizeIds);
        }
        if (this.minRating != null) {
            intent.putExtra("min_rating", this.minRating);
        }
        if ((this.wineYears != null) && (!this.wineYears.isEmpty())) {
            intent.putExtra("wine_years", this.wineYears);
        }
        // Boolean.TRUE.equals is false for both null and FALSE, so only a true value becomes an
        // extra.
        if (Boolean.TRUE.equals(this.wsa)) {
            intent.putExtra("wsa", this.wsa);
        }
        if (Boolean.TRUE.equals(this.offer)) {
            intent.putExtra("offer", this.offer);
        }
        if (this.wsaYear != null) {
            intent.putExtra("wsa_year", this.wsaYear);
        }
        if (Boolean.TRUE.equals(this.natural)) {
            intent.putExtra("natural", this.natural);
        }
        if (this.priceMin != null) {
            intent.putExtra("price_min", this.priceMin);
        }
        if (this.priceMax != null) {
            intent.putExtra("price_max", this.priceMax);
        }
        if (this.excludedWineId != null) {
            intent.putExtra("excluded_wine_id", this.excludedWineId);
        }
        if (this.merchantId != null) {
            intent.putExtra("merchant_id", this.merchantId);
        }
        if (this.facetMerchantIds != null) {
            intent.putExtra("facet_merchant_ids", this.facetMerchantIds);
        }
        if (this.mainFilter != null) {
            intent.putExtra("main_filter", this.mainFilter);
        }
        if (this.openFilterType != null) {
            intent.putExtra("ARG_OPEN_FILTER_TYPE", this.openFilterType);
        }
        if (this.weSearch != null) {
            intent.putExtra("we_search", this.weSearch);
        }
        // Sent as a Serializable extra, since Currency implements Serializable.
        if (this.historyCurrency != null) {
            intent.putExtra("recent_history_currency", this.historyCurrency);
        }
        if (this.flags != null) {
            // Applied after all extras and overwrites the earlier setFlags. For example, flags 0
            // starts the activity with no flags at all.
            intent.setFlags(this.flags);
        }
        this.context.startActivity(intent);
    }
}
