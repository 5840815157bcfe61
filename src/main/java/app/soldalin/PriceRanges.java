/*
 * Market band base whose static helper derives a default price range from a list of user vintages.
 * medianPriceRange keeps each vintage's positive median price, sorts the prices and takes their
 * median. It returns a range from half to one and a half times that median, each end truncated to
 * a whole number, or null when no usable price exists.
 */
package app.soldalin;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PriceRanges extends MarketBandBase {


    public static final int ZERO_VALUE = 0;
    /**
     * Example: prices 40, 10, 30 and 20 sort to 10, 20, 30, 40. Size 4 gives index 2, and the even
     * branch averages 30 and 20 to 25, so minimum becomes (int) 12.5 = 12 and maximum (int) 37.5 =
     * 37.
     */
    public static PriceRange medianPriceRange(List<UserVintage> userVintages) {
        if (userVintages != null && !userVintages.isEmpty()) {
            List<Float> itemPrices = new ArrayList<>();
            for (UserVintage userVintage : userVintages) {
                Vintage vintage = userVintage.getLocal_vintage();
                if (vintage != null && vintage.getPriceAvailability() != null) {
                    if (vintage.getPriceAvailability().getMedian() != null) {
                        float price = vintage.getPriceAvailability().getMedian().getAmount();
                        if (price > ZERO_VALUE)
                            itemPrices.add(price);  //only positive prices
                    }
                }
            }

            if (!itemPrices.isEmpty()) { //don't sort if there's nothing to sort
                Collections.sort(itemPrices);
                float median = 0.f;
                // For an odd size such as 3, 3 / 2.f is 1.5 and the int cast gives 1, the middle
                // index. For an even size it gives the upper of the two middle indices, which is
                // why the even branch also reads range - 1.
                int range = (int) (itemPrices.size() / 2.f);

                if (itemPrices.size() % 2 == 0) {
                    median = (itemPrices.get(range) + itemPrices.get(range - 1)) / 2;
                } else {
                    median = itemPrices.get(range);
                }
                // default range spans half the median below and above it
                final float delta = 0.5f;
                PriceRange priceRange = new PriceRange();
                Range r = new Range();
                r.minimum = (int) (median - median * delta);
                r.maximum = (int) (median + median * delta);
                priceRange.defaults = r;
                return priceRange;
            }
        }
        return null;
    }

    protected PriceRanges() {
        super(null);
    }
}
