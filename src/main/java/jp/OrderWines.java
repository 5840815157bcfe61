package jp;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;

import java.util.List;

import app.ui2.VintageUtils;

/**
 * The app's order helper: store keeps the wines of loaded orders locally, as the
 * subscription screen does with its box's order (see app.dispatch3.DispatchRunnable2, kind 26).
 */
public final class OrderWines {
    private OrderWines() {
    }

    public static void store(List orders) {
        for (Object o : orders) {
            PurchaseOrder order = (PurchaseOrder) o;
            if (order.items != null) {
                for (PurchaseItem item : order.items) {
                    VintageUtils.setVintage(item.vintage, false);
                }
            }
        }
    }
}
