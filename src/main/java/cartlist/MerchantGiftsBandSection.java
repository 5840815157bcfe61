/*
 * Suggests the merchant's gifts under a cart. The section stays empty until setCart triggers the
 * explore request and vintages come back.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.sections.SectionAdapter;
import app.ui2.BandSource;

/** The merchant's gifts band below a cart. */
public class MerchantGiftsBandSection extends MerchantBandSection {

    public MerchantGiftsBandSection(SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, BandSource bandSource) {
        super(adapter, activity, fragmentManager, merchantId, bandSource);
    }

    @Override
    public String getBandKey() {
        // Sent as band=gifts after the merchant filter.
        return "gifts";
    }

    @Override
    public String getTitle() {
        return "Gifts";
    }
}
