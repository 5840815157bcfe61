/*
 * Click handler for the base detail page, switched by mode. Mode 0 reports a negative preference
 * change to the page. Any other mode opens the rating list, named by class string, with the page's
 * sort and filter map, its sort forced to "0", plus HIDE_BLENDED for grape pages.
 */
package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import filters.SortFilterKey;

public final class DetailClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseGrapePageActivity activity;

    public DetailClickListener(BaseGrapePageActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onPreferenceChanged(false);
                return;
            default:
                BaseGrapePageActivity activity = this.activity;
                Intent intent = new Intent();
                intent.setClassName(activity, "com.soltator.activities.RatingListActivity");
                HashMap sortAndFilter = activity.getSortAndFilter();
                // Overwrites any SORT entry the subclass put in the map, and changes that map
                // itself.
                sortAndFilter.put(SortFilterKey.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(0))));
                if (ObjectTypeId.GRAPE.equals(activity.getObjectTypeId())) {
                    intent.putExtra("HIDE_BLENDED", true);
                }
                intent.putExtra("sort_and_filter_selection", sortAndFilter);
                activity.startActivity(intent);
        }
    }
}
