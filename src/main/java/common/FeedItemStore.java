package common;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.WebContent;

import java.util.Map;

import api.ApiConfig;
import app.auth.AuthManager;
import app.database.AppDatabase;
import app.ui2.ViewToActivityHelper;
import storage.ModelStorage;

/**
 * Keeps a feed item in the local database (e.g. a story that is still uploading, under its
 * temporary id) with what the rows read back by its id (statistics, the user's like, the story
 * and its author), and records the list that shows it.
 */
public final class FeedItemStore {

    private FeedItemStore() {
    }

    public static void insert(ActivityItem item, ViewToActivity.ViewType viewType) {
        readObject(item);
        // Gson leaves an unknown verb null, so it is stored as none
        ActivityVerb verb = item.verb != null ? item.verb : ActivityVerb.none;
        String objectJson = item.getObject() != null ? ApiConfig.gson.toJson(item.getObject()) : null;
        Activity activity = new Activity(item.id, item.object_id, item.occurred_at, objectJson, item.object_type, item.subject_id, verb, item.context);
        AppDatabase.getActivityDao().insertOrReplace(activity);
        if (item.statistics != null && item.id != null) {
            item.statistics.setId(item.id);
            AppDatabase.getActivityStatisticsDao().insertOrReplace(item.statistics);
        }
        if (item.user_context != null && item.id != null) {
            item.user_context.setId(item.id);
            AppDatabase.getUserContextDao().insertOrReplace(item.user_context);
        }
        // A story item keeps its story (text, image and author) under the same id
        if (item.getObject() instanceof Story) {
            Story story = (Story) item.getObject();
            if (story instanceof StoryBackend && ((StoryBackend) story).user != null) {
                AuthManager.saveUser(((StoryBackend) story).user);
                story.setUserId(((StoryBackend) story).user.getId());
            }
            ModelStorage.saveStory(story);
        }
        // A group's activities are kept too, for the list that shows them
        if (item.getObject() instanceof GroupedActivities && ((GroupedActivities) item.getObject()).activities != null) {
            for (ActivityItem grouped : ((GroupedActivities) item.getObject()).activities) {
                insert(grouped, null);
            }
        }
        if (viewType != null) {
            ViewToActivityHelper.link(item, viewType);
        }
    }

    // The server sends the object as plain JSON; the object type names its class
    private static void readObject(ActivityItem item) {
        if (!(item.getObject() instanceof Map) || item.object_type == null) {
            return;
        }
        Class<?> type = item.object_type == ActivityObjectType.story ? StoryBackend.class
                : item.object_type == ActivityObjectType.grouped ? GroupedActivities.class
                : item.object_type == ActivityObjectType.web_content ? WebContent.class : null;
        if (type != null) {
            item.setObject(ApiConfig.gson.fromJson(ApiConfig.gson.toJsonTree(item.getObject()), type));
        }
    }
}
