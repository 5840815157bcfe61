/*
 * Header row above the merchant's bands, showing the merchant's name. The row is fixed at
 * construction, and a null name leaves the section with no rows, so nothing is shown.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.sections.SectionAdapter;
import app.ui2.BandSource;

/** The header of the merchant's bands below a cart: the merchant's name, when known. */
public class MerchantNameBandSection extends TextRowsSection {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final long merchantId;
    public final String merchantName;
    public final BandSource bandSource;
    public CartBackend cart;

    public MerchantNameBandSection(SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, String merchantName, BandSource bandSource) {
        super(adapter);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.bandSource = bandSource;
        // Without a name no row is added, rather than a row that reads "null".
        if (merchantName != null) {
            items.add(merchantName);
        }
    }

    /**
     * Only stores the cart: unlike the band sections it starts no request, and its row stays the
     * name given at construction.
     */
    public void setCart(CartBackend cart) {
        this.cart = cart;
    }
}
