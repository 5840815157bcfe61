package app.ui2;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;

import java.util.List;

/** Stores the fetched activities and records the list they are shown in. */
public final class ActivityViewTypes {
    private ActivityViewTypes() {
    }

    public static void assign(List<ActivityItem> items, ViewToActivity.ViewType viewType) {
        for (ActivityItem item : items) {
            ActivityItemHelper.saveActivityItem(item, viewType);
        }
    }
}
