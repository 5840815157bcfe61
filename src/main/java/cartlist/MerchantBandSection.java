package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.base.ActivityHost;
import app.ui2.BandSource;

/**
 * One of the merchant's bands below a cart (top wines, deals, ...): it loads once it has the
 * cart. The band is named to the explore request by its key (inferred from the band names).
 */
public abstract class MerchantBandSection extends ExploreBandSection {
    public final BandSource bandSource;
    public CartBackend cart;

    public MerchantBandSection(ActivityHost host, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, BandSource bandSource) {
        super(host, activity, fragmentManager, merchantId, null);
        this.bandSource = bandSource;
    }

    public abstract String getBandKey();

    @Override
    public String getQuery() {
        return "band=" + getBandKey();
    }

    public void setCart(CartBackend cart) {
        this.cart = cart;
        load();
    }
}
