/*
 * Drives a price-range filter panel inside an inflated view. The constructor looks up the child
 * views, fills the wine type list with every WineType except UNKNOWN, and attaches two slider
 * listeners. Slider positions are integers that PriceUtils converts to and from prices using
 * priceRange. While a thumb moves, CallbackHandler calls updateThumbLabel with enabled false, so
 * only the label changes; on release, PriceTrackingListener calls it with true, so the
 * PriceRangeListener also gets the new price. applySearch sets the slider bounds and thumbs from a
 * saved search or from the defaults.
 */
package app.callbacks2;

import app.ui2.PriceUtils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.wineexplorer.R;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;

import app.adapters.WineTypeAdapter;
import app.pricing.PriceRangeProvider;
import app.filters.WineTypeItem;
import app.settings.AppSettings;

public final class PriceRangeFilter {
    /**
     * minPrice and maxPrice hold the search prices only when the layout has no slider to hold
     * them.
     */
    public float maxPrice;
    public float minPrice;
    /**
     * Optional; when null, slider changes update the labels but notify nobody.
     */
    public PriceRangeListener listener;
    public RecyclerView wineTypeList;
    public TextView wineTypeLabel;
    public View wineTypeFilter;
    public View root;
    public TextView minValueText;
    public TextView maxValueText;
    public MultiSlider priceSlider;
    /**
     * Loaded once in the constructor; when null, updateThumbLabel and applySearch do nothing.
     */
    public PriceRange priceRange;
    public WineTypeAdapter wineTypeAdapter;

    public PriceRangeFilter(View view) {
        this.root = view;
        this.priceRange = PriceRangeProvider.getPriceRange(false);

        this.wineTypeLabel = (TextView) this.root.findViewById(R.id.text_view_wine_type);
        this.wineTypeList = (RecyclerView) this.root.findViewById(R.id.recycler_view_wine_type);
        this.wineTypeFilter = this.root.findViewById(R.id.wine_explorer_filter_wine_type);
        // The list and the slider are configured only when the layout contains them.
        if (this.wineTypeList != null) {
            // Nested scrolling is turned off so the list scrolls with its parent instead of on its
            // own.
            this.wineTypeList.setNestedScrollingEnabled(false);
            ArrayList<WineTypeItem> addListItems = new ArrayList<>();
            for (WineType wineType : WineType.values()) {
                if (!WineType.UNKNOWN.equals(wineType)) {
                    addListItems.add(new WineTypeItem(wineType));
                }
            }
            this.wineTypeAdapter = new WineTypeAdapter(addListItems);
            this.wineTypeList.setAdapter(this.wineTypeAdapter);
        }
        this.minValueText = (TextView) this.root.findViewById(R.id.price_range_min_value);
        this.maxValueText = (TextView) this.root.findViewById(R.id.price_range_max_value);
        this.priceSlider = (MultiSlider) this.root.findViewById(R.id.price_range_seek_bar);
        if (this.priceSlider != null) {
            // The value listener fires during drags, and the tracking listener fires when the
            // touch stops.
            this.priceSlider.setOnThumbValueChangeListener(new CallbackHandler(this));
            this.priceSlider.setOnTrackingChangeListener(new PriceTrackingListener(this));
        }
    }

    /**
     * Updates thumb's view information
     *
     * @param multiSlider Instance of current slider
     * @param thumb       Instance of selected thumb
     * @param i           Current slider value
     * @param enabled     Whether the listener is notified of the new price
     */
    public final void updateThumbLabel(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i, boolean enabled) {
        if (this.priceRange != null) {
            float price = PriceUtils.fromSliderValue(this.priceRange, i);
            // Each thumb is checked on its own, so a thumb that is neither thumb 0 nor thumb 1
            // changes nothing. Labels show the price rounded to a whole number while the listener
            // gets the exact float: 12.6 is shown as 13, but onMinChanged receives 12.6.
            if (multiSlider.getThumb(0).equals(thumb)) {
                this.minValueText.setText(PriceUtils.formatPrice(Math.round(price), this.priceRange.currency, AppSettings.getInstance().getPriceFormat(), this.priceRange));
                if (enabled && this.listener != null) {
                    this.listener.onMinChanged(price);
                }
            }
            if (multiSlider.getThumb(1).equals(thumb)) {
                this.maxValueText.setText(PriceUtils.formatPrice(Math.round(price), this.priceRange.currency, AppSettings.getInstance().getPriceFormat(), this.priceRange));
                if (enabled && this.listener != null) {
                    this.listener.onMaxChanged(price);
                }
            }
        }
    }


    public final void applySearch(WineExplorerSearch wineExplorerSearch) {
        if (this.priceRange != null) {
            // Each bound falls back to the configured default when the search is null or lacks
            // that bound.
            Range range = this.priceRange.defaults;
            float f = range.minimum;
            float f2 = range.maximum;
            if (!(wineExplorerSearch == null || wineExplorerSearch.getPrice_range_minimum() == null)) {
                f = wineExplorerSearch.getPrice_range_minimum();
            }
            if (!(wineExplorerSearch == null || wineExplorerSearch.getPrice_range_maximum() == null)) {
                f2 = wineExplorerSearch.getPrice_range_maximum();
            }
            if (this.priceSlider != null) {
                // The slider spans the full price_range, while the thumbs start at the search or
                // default prices.
                this.priceSlider.setMin(this.priceRange.price_range.minimum, true, true);
                this.priceSlider.setMax(this.priceRange.price_range.maximum, true, true);
                this.priceSlider.getThumb(0).setValue(PriceUtils.toSliderValue(this.priceRange, f));
                this.priceSlider.getThumb(1).setValue(PriceUtils.toSliderValue(this.priceRange, f2));
                // Labels are read back from the thumbs rather than from f and f2, so they show the
                // price the thumb actually holds after the conversion to a slider position and
                // back.
                this.minValueText.setText(PriceUtils.formatPrice(Math.round(this.priceSlider != null ? PriceUtils.fromSliderValue(this.priceRange, this.priceSlider.getThumb(0).getValue()) : this.minPrice), this.priceRange.currency, AppSettings.getInstance().getPriceFormat(), this.priceRange));
                this.maxValueText.setText(PriceUtils.formatPrice(Math.round(this.priceSlider != null ? PriceUtils.fromSliderValue(this.priceRange, this.priceSlider.getThumb(1).getValue()) : this.maxPrice), this.priceRange.currency, AppSettings.getInstance().getPriceFormat(), this.priceRange));
                return;
            }
            // Without a slider, the chosen prices are kept in fields instead.
            this.minPrice = f;
            this.maxPrice = f2;
        }
    }

    /**
     * Receives prices converted from slider positions, only from calls made with enabled true.
     */
    public interface PriceRangeListener {
        void onMinChanged(float f);

        void onMaxChanged(float f);
    }
}
