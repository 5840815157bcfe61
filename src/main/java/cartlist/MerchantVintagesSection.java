/*
 * Loads as soon as it is built, asking for the merchant's wines with no extra filter. Wines
 * already in the shared id list are skipped, and the rows appear under the merchant title string.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import soltator.web.app.R;

import app.sections.SectionAdapter;

/** More of the merchant's wines that the cart does not hold yet. */
public class MerchantVintagesSection extends ExploreBandSection {

    public MerchantVintagesSection(VintageListItem.WineIdProvider wineIdProvider, SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId) {
        super(adapter, activity, fragmentManager, merchantId, wineIdProvider);
        load();
    }

    @Override
    public String getQuery() {
        // Null means the query is just merchant_ids[]= followed by the merchant id.
        return null;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.merchant);
    }
}
