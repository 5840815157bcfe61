/*
 * Orders BuyingOptionsActivity price groups from lowest to highest by the cheapest price in each
 * group. Each group's price list is read from the second element of its Pair.
 */
package app.listeners2;

import android.util.Pair;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;

import java.util.ArrayList;
import java.util.Comparator;

public final class PriceComparator implements Comparator {
    public final BuyingOptionsActivity activity;

    public PriceComparator(BuyingOptionsActivity buyingOptionsActivity) {
        activity = buyingOptionsActivity;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        BuyingOptionsActivity.PriceGroup group = (BuyingOptionsActivity.PriceGroup) obj;
        BuyingOptionsActivity.PriceGroup group2 = (BuyingOptionsActivity.PriceGroup) obj2;
        // For lowest amounts 12.5 and 9.0, Double.compare returns a positive value, which places
        // the second group first. NaN sorts after all numbers.
        return Double.compare(BuyingOptionsActivity.getLowestPrice((ArrayList<CheckoutPrice>) ((Pair) group.prices).second).amount, BuyingOptionsActivity.getLowestPrice((ArrayList<CheckoutPrice>) ((Pair) group2.prices).second).amount);
    }
}
