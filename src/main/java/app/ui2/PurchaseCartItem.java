package app.ui2;

import com.soltator.jsonModels.PurchaseItem;

import java.math.BigDecimal;
import java.util.Currency;

/** One line of a placed order, as the cart summary shows it. */
public final class PurchaseCartItem implements CartOperations.CartPresenter.CartItem {
    public final PurchaseItem item;
    public final boolean taxIncluded;
    public final Currency currency;

    public PurchaseCartItem(PurchaseItem item, boolean taxIncluded, Currency currency) {
        this.item = item;
        this.taxIncluded = taxIncluded;
        this.currency = currency;
    }

    @Override
    public String getName() {
        return item.vintage != null ? item.vintage.getName() : null;
    }

    @Override
    public int getQuantity() {
        return item.bottleCount;
    }

    // The line's amount: unit price times bottles; null without a unit price
    @Override
    public BigDecimal getAmount() {
        return item.unit_price != null ? BigDecimal.valueOf(item.unit_price).multiply(BigDecimal.valueOf(item.bottleCount)) : null;
    }
}
