/*
 * Suggests the merchant's best sellers under a cart. The explore request goes out only when
 * setCart is called, and the rows appear under "Best sellers", or not at all if no vintage comes
 * back.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.sections.SectionAdapter;
import app.ui2.BandSource;

/** The merchant's best sellers band below a cart. */
public class MerchantBestSellersBandSection extends MerchantBandSection {

    public MerchantBestSellersBandSection(SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, BandSource bandSource) {
        super(adapter, activity, fragmentManager, merchantId, bandSource);
    }

    @Override
    public String getBandKey() {
        // Sent as band=best_sellers after the merchant filter.
        return "best_sellers";
    }

    @Override
    public String getTitle() {
        return "Best sellers";
    }
}
