package app.ui2;

import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;

import api.ApiConfig;
import app.database.AppDatabase;
import common.FeedItemStore;

/** Stores a fetched feed item as its Activity row, for screens that read the row back. */
public final class ActivityItemHelper {

    private ActivityItemHelper() {
    }

    /** With a list (view type) the item is also recorded in that list; without one only the row is kept. */
    public static void saveActivityItem(ActivityItem item, ViewToActivity.ViewType viewType) {
        if (item == null) {
            return;
        }
        if (viewType != null) {
            FeedItemStore.insert(item, viewType);
            return;
        }
        // Gson leaves an unknown verb null, so it is stored as none
        ActivityVerb verb = item.verb;
        String objectJson = item.getObject() != null ? ApiConfig.gson.toJson(item.getObject()) : null;
        AppDatabase.getActivityDao().insertOrReplace(new Activity(item.id, item.object_id, item.occurred_at, objectJson, item.object_type, item.subject_id, verb, item.context));
    }
}
