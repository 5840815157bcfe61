/*
 * Passes a fetched feed item and its list view type on to ActivityItemHelper.saveActivityItem,
 * which skips a null item.
 */
package app.ui2;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;

/** Stores a fetched feed item (see ActivityItemHelper). */
public final class ActivityItemStore {

    private ActivityItemStore() {
    }

    public static void save(ActivityItem item, ViewToActivity.ViewType viewType) {
        ActivityItemHelper.saveActivityItem(item, viewType);
    }
}
