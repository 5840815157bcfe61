package common;

import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;

import api.ApiConfig;
import app.database.AppDatabase;
import app.ui2.ViewToActivityHelper;
import storage.ModelStorage;

/**
 * Keeps a feed item in the local database (e.g. a story that is still uploading, under its
 * temporary id) and records the list that shows it.
 */
public final class FeedItemStore {

    private FeedItemStore() {
    }

    public static void insert(ActivityItem item, ViewToActivity.ViewType viewType) {
        // Gson leaves an unknown verb null, so it is stored as none
        ActivityVerb verb = item.verb;
        String objectJson = item.getObject() != null ? ApiConfig.gson.toJson(item.getObject()) : null;
        Activity activity = new Activity(item.id, item.object_id, item.occurred_at, objectJson, item.object_type, item.subject_id, verb, item.context);
        AppDatabase.getActivityDao().insertOrReplace(activity);
        // A story item keeps its story (text and image) under the same id
        if (item.getObject() instanceof Story) {
            ModelStorage.saveStory((Story) item.getObject());
        }
        ViewToActivityHelper.link(item, viewType);
    }
}
