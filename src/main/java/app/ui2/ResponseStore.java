package app.ui2;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;

/** Stores a fetched activity so the screen can read it from the database (see ActivityItemHelper). */
public final class ResponseStore {

    private ResponseStore() {
    }

    public static void store(ActivityItem item, ViewToActivity.ViewType viewType) {
        ActivityItemHelper.saveActivityItem(item, viewType);
    }
}
