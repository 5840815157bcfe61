package com.facebook.appevents.codeless;

import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;

import app.callbacks2.PriceRangeFilter;

/**
 * The app's two-capture runnable (an R8 lambda class). With a price range fragment and its
 * filter: the questionnaire's host gets the chosen range, the upper thumb's slider value as its
 * code, with the slider's thumb count and the range's currency.
 */
public final class DispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (first instanceof app.ixdatix.OrderHistoryViewModel) {
            // OrdersCallback: the loaded orders were processed, so the order history shows them
            ((app.ixdatix.OrderHistoryViewModel) first).emptyTag.postValue(com.soltator.marketsection.activities.OrderHistoryActivity.VALID);
            return;
        }
        if (first instanceof TasteProfileQuestionnairePriceRangeFragment) {
            TasteProfileQuestionnairePriceRangeFragment fragment = (TasteProfileQuestionnairePriceRangeFragment) first;
            PriceRangeFilter filter = (PriceRangeFilter) second;
            if (fragment.listener == null || filter.priceSlider == null || filter.priceRange == null) {
                return;
            }
            // The filter's slider has a lower and an upper thumb (0 and 1).
            int thumbs = 2;
            int code = filter.priceSlider.getThumb(1).getValue();
            fragment.listener.onPriceRangeChanged(code, thumbs, filter.priceRange.currency);
        }
    }
}
