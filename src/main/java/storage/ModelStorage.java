package storage;

import app.database.AppDatabase;

import com.soltator.databasemanager.vivinomodels.Story;

/**
 * Stores models that come back from the server.
 */
public final class ModelStorage {

    private ModelStorage() {
    }

    // The story replaces the stored row with the same id.
    public static void saveStory(Story story) {
        AppDatabase.getStoryDao().insertOrReplace(story);
    }
}
