/*
 * Turns the cart into text rows of bottle count, vintage name and price. The rows are rebuilt at
 * construction and on each refresh, so after assigning a new cart a refresh shows it.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.TextUtils;

import app.sections.SectionAdapter;
import app.ui2.CartRepository;
import app.ui2.RemoteConfigHelper;

/** The cart's items: one row per item, with its bottle count and price. */
public class CartItemsSection extends TextRowsSection {
    public final FragmentActivity activity;
    public final RemoteConfigHelper settingsStore;
    public CartBackend cart;

    public CartItemsSection(SectionAdapter adapter, FragmentActivity activity, CartBackend cart, RemoteConfigHelper settingsStore) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        this.settingsStore = settingsStore;
        fillRows();
    }

    private void fillRows() {
        // Cleared first so that a refresh replaces the rows instead of appending; a null cart or
        // item list leaves the section empty.
        items.clear();
        if (cart == null || cart.items == null) {
            return;
        }
        for (CartItemBackend item : cart.items) {
            // Items without a vintage are skipped, since the row is built from its name.
            if (item == null || item.vintage == null) {
                continue;
            }
            String price = TextUtils.avgPriceFormatterWithZeroes(item.price, cart.currency, CartRepository.getCurrencyCode());
            // For example, 3 bottles give "3 x ", the vintage's name and year, two spaces and the
            // price formatted in the cart's currency.
            items.add(item.bottle_count + " x " + new VintageListItem(item.vintage) + "  " + price);
        }
    }

    /** Shows the rows of the current cart. */
    @Override
    public void refresh() {
        // Rows are rebuilt before the parent refresh so that it sees the new ones.
        fillRows();
        super.refresh();
    }
}
