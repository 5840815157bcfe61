package app.ui2;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;

import common.FeedItemStore;

/** Stores a fetched feed item as its Activity row, for screens that read the row back. */
public final class ActivityItemHelper {

    private ActivityItemHelper() {
    }

    /** With a list (view type) the item is also recorded in that list; without one only its rows are kept. */
    public static void saveActivityItem(ActivityItem item, ViewToActivity.ViewType viewType) {
        if (item != null) {
            FeedItemStore.insert(item, viewType);
        }
    }
}
