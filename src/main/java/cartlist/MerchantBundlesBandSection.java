/*
 * Suggests the merchant's bundles under a cart. It loads once setCart is called; no provider is
 * passed up, so its wines are not checked against the other sections and may repeat.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.sections.SectionAdapter;
import app.ui2.BandSource;

/** The merchant's bundles band below a cart. */
public class MerchantBundlesBandSection extends MerchantBandSection {

    public MerchantBundlesBandSection(SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, BandSource bandSource) {
        super(adapter, activity, fragmentManager, merchantId, bandSource);
    }

    @Override
    public String getBandKey() {
        // Sent as band=bundles after the merchant filter.
        return "bundles";
    }

    @Override
    public String getTitle() {
        return "Bundles";
    }
}
