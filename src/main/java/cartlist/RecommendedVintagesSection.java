/*
 * Loads at construction, asking for the merchant's wines by rating average, highest first. Wines
 * already shown by sections that share the provider are left out, and each shown wine is added for
 * the later sections.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import soltator.web.app.R;

import app.sections.SectionAdapter;

/** The merchant's best rated wines that the cart does not hold yet. */
public class RecommendedVintagesSection extends ExploreBandSection {

    public RecommendedVintagesSection(VintageListItem.WineIdProvider wineIdProvider, SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId) {
        super(adapter, activity, fragmentManager, merchantId, wineIdProvider);
        load();
    }

    @Override
    public String getQuery() {
        // Appended after the merchant filter, for example
        // merchant_ids[]=42&order_by=ratings_average&order=desc.
        return "order_by=ratings_average&order=desc";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.recommended_for_you_title);
    }
}
