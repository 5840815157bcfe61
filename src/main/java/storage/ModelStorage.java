package storage;

import app.database.AppDatabase;

import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.StoryBackend;

import images.WineImageStore;

/**
 * Stores models that come back from the server.
 */
public final class ModelStorage {

    private ModelStorage() {
    }

    // The story replaces the stored row with the same id.
    public static void saveStory(Story story) {
        // A server story brings its image, which the story row refers to by location
        if (story instanceof StoryBackend && ((StoryBackend) story).image != null) {
            WineImageStore.saveImage(((StoryBackend) story).image);
            story.setImage_id(((StoryBackend) story).image.getLocation());
        }
        AppDatabase.getStoryDao().insertOrReplace(story);
    }
}
