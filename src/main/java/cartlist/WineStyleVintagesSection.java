/*
 * Suggests the merchant's wines in the styles of the cart's wines, skipping those already in the
 * shared id list. With no style ids it never loads and stays empty.
 */
package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.sections.SectionAdapter;

/** The merchant's wines in the styles of the cart's wines. */
public class WineStyleVintagesSection extends ExploreBandSection {
    public final List wineStyleIds;

    public WineStyleVintagesSection(VintageListItem.WineIdProvider wineIdProvider, SectionAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, List wineStyleIds) {
        super(adapter, activity, fragmentManager, merchantId, wineIdProvider);
        // Must be set before load, because load reads getQuery synchronously when it builds the
        // request.
        this.wineStyleIds = wineStyleIds;
        // A cart without styles has nothing to match
        if (wineStyleIds != null && !wineStyleIds.isEmpty()) {
            load();
        }
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        if (wineStyleIds != null) {
            for (Object id : wineStyleIds) {
                // Ids are joined with &, so [3, 7] gives wine_style_ids[]=3&wine_style_ids[]=7,
                // appended after the merchant filter.
                query.append(query.length() > 0 ? "&" : "").append("wine_style_ids[]=").append(id);
            }
        }
        return query.toString();
    }

    @Override
    public String getTitle() {
        return "In the same styles";
    }
}
