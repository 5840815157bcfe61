/*
 * Uploads a story with its image to the backend and swaps the temporary local records for the
 * server's. doWork loads the story by the "tmp_id" input and sends its text and placeholder image
 * file as a multipart request. On success it replaces the local story with the server copy, points
 * the activity stored under the same temporary key at the new story id, and queues
 * StoryStatusWorker for that activity.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.StoryBackend;

import app.database.AppDatabase;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import app.session.UserSession;

import storage.ModelStorage;

public class AddUserStoryWorker extends ConnectedWorker {

    public static final Random random = new Random();

    public AddUserStoryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        long tmpVintageId = getInputData().getLong("tmp_id", 0L);
        Story story = AppDatabase.getStoryDao().load(tmpVintageId);

        File file = new File(story.getWineImage().getPlaceholder().getPath());
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));
        // The file goes in the "image" form field under its own file name, typed as JPEG.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);


        try {
            Call<StoryBackend> createStoryCall = UserSession.getInstance().getRestInterface().createStory(story.getText(), body);
            Response<StoryBackend> apiResponse = createStoryCall.execute();
            StoryBackend storyBackend = apiResponse.body();
            // An unsuccessful status or an empty body retries, leaving the temporary story in
            // place.
            if (apiResponse.isSuccessful() && storyBackend != null) {

                AppDatabase.getStoryDao().deleteByKey(tmpVintageId);
                ModelStorage.saveStory(storyBackend);
                // The activity shares the temporary key with the story, so it is loaded with the
                // same id.
                Activity activity = AppDatabase.getActivityDao().load(tmpVintageId);
                activity.setObject_id(storyBackend.id);
                activity.update();

                StoryStatusWorker.enqueueStatus(activity.getId());
            } else {
                return new Result.Retry();
            }
        } catch (IOException e) {
            Log.e("AddUserStoryWorker", "IOException", e);
            return new Result.Retry();
        }

        return new Result.Success();
    }

}
