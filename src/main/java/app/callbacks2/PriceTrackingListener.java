package app.callbacks2;

import io.apptik.widget.MultiSlider;

/**
 * Helper class for tracking price values change
 */
public final class PriceTrackingListener implements MultiSlider.OnTrackingChangeListener {
    public final PriceRangeFilter priceFilter;

    public PriceTrackingListener(PriceRangeFilter filter) {
        this.priceFilter = filter;
    }

    /**
     * Nothing runs at this tracking event. Only value updates from onStopTrackingTouch are handled.
     */
    @Override
    public final void onStartTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int value) {
        // Do nothing
    }

    /**
     * Listener triggered on price tracking
     *
     * @param multiSlider Instance of current multi-slider
     * @param thumb       Instance of clicked Thumb
     * @param value       Current slider value
     */
    @Override
    public final void onStopTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int value) {
        // Passing true notifies the price listener. Value changes routed through CallbackHandler
        // pass false and only update the labels.
        this.priceFilter.updateThumbLabel(multiSlider, thumb, value, true);
    }

}
