/*
 * Turns a cart's subtotal, shipping and total into formatted text rows for the section list. The
 * rows are built once in the constructor and rebuilt by refresh(). getItemCount hides them all
 * while visible is false, without discarding them.
 */
package app.cart;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextUtils;

import java.math.BigDecimal;

import app.feed.CartDataLoader;
import app.sections.SectionAdapter;
import app.ui2.BandSource;
import app.ui2.CartRepository;
import cartlist.TextRowsSection;

/** The cart's totals: subtotal, shipping and total, one row each, shown while visible. */
public class CartSummarySection extends TextRowsSection {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final BandSource source;
    public final CartDataLoader dataLoader;
    public CartBackend cart;
    public boolean visible = true;
    // true in the carts overview, where the summary sits under each cart
    public boolean inOverview;

    public CartSummarySection(SectionAdapter adapter, FragmentActivity activity, CartBackend cart) {
        // The short form leaves the fragment manager, source and data loader null.
        this(adapter, activity, cart, null, null, null);
    }

    public CartSummarySection(SectionAdapter adapter, FragmentActivity activity, CartBackend cart,
                              FragmentManager fragmentManager, BandSource source, CartDataLoader dataLoader) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        this.fragmentManager = fragmentManager;
        this.source = source;
        this.dataLoader = dataLoader;
        // Rows exist from construction, so the first count already reflects the cart.
        fillRows();
    }

    @Override
    public int getItemCount() {
        return visible ? items.size() : 0;
    }

    private void fillRows() {
        // Cleared first so a refresh replaces the rows rather than appending to them. A null cart
        // leaves the section empty.
        items.clear();
        if (cart == null) {
            return;
        }
        addRow("Subtotal", cart.subtotal_amount);
        addRow("Shipping", cart.shipping_amount);
        addRow("Total", cart.total_amount);
    }

    private void addRow(String label, BigDecimal amount) {
        // A missing amount drops its row. For example, with shipping null, a cart gives just
        // Subtotal and Total, two rows.
        if (amount != null) {
            // The amount goes to the formatter as a double, together with the cart's currency and
            // the repository's currency code, after the label and two spaces.
            items.add(label + "  " + TextUtils.avgPriceFormatterWithZeroes(amount.doubleValue(), cart.currency, CartRepository.getCurrencyCode()));
        }
    }

    /** Shows the totals of the current cart. */
    @Override
    public void refresh() {
        // Rows are rebuilt before the base refresh, so the redraw sees the current cart's amounts.
        fillRows();
        super.refresh();
    }
}
