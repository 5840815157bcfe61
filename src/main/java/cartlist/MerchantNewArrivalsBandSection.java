/*
 * Suggests the merchant's new arrivals under a cart. It loads once setCart is called and shows its
 * title only when at least one vintage comes back.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.sections.SectionAdapter;
import app.ui2.BandSource;

/** The merchant's new arrivals band below a cart. */
public class MerchantNewArrivalsBandSection extends MerchantBandSection {

    public MerchantNewArrivalsBandSection(SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, BandSource bandSource) {
        super(adapter, activity, fragmentManager, merchantId, bandSource);
    }

    @Override
    public String getBandKey() {
        // Sent as band=new_arrivals after the merchant filter.
        return "new_arrivals";
    }

    @Override
    public String getTitle() {
        return "New arrivals";
    }
}
