/*
 * Suggests the merchant's deals under a cart. It loads when setCart is called, and the title row
 * is added only together with at least one vintage.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.sections.SectionAdapter;
import app.ui2.BandSource;

/** The merchant's deals band below a cart. */
public class MerchantDealsBandSection extends MerchantBandSection {

    public MerchantDealsBandSection(SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, BandSource bandSource) {
        super(adapter, activity, fragmentManager, merchantId, bandSource);
    }

    @Override
    public String getBandKey() {
        // Sent as band=deals after the merchant filter.
        return "deals";
    }

    @Override
    public String getTitle() {
        return "Deals";
    }
}
