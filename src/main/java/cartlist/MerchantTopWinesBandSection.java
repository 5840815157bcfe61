/*
 * Suggests the merchant's top wines under a cart. The request goes out on setCart, and failures
 * are ignored, leaving the section empty.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.sections.SectionAdapter;
import app.ui2.BandSource;

/** The merchant's top wines band below a cart. */
public class MerchantTopWinesBandSection extends MerchantBandSection {

    public MerchantTopWinesBandSection(SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, BandSource bandSource) {
        super(adapter, activity, fragmentManager, merchantId, bandSource);
    }

    @Override
    public String getBandKey() {
        // Sent as band=top_wines after the merchant filter.
        return "top_wines";
    }

    @Override
    public String getTitle() {
        return "Top wines";
    }
}
