package app.ui2;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;

import java.util.List;

/** Records the list the fetched activities are shown in. */
public final class ActivityViewTypes {
    private ActivityViewTypes() {
    }

    public static void assign(List<ActivityItem> items, ViewToActivity.ViewType viewType) {
        for (ActivityItem item : items) {
            ViewToActivityHelper.link(item, viewType);
        }
    }
}
