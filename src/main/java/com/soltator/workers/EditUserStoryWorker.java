/*
 * Sends an edited story's new text to the server for the story id given in the work input.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.StoryBackend;

import java.io.IOException;

import retrofit2.Response;

/**
 * Sends the new text of an edited story; the local story already holds it.
 */
public class EditUserStoryWorker extends ConnectedWorker {

    public EditUserStoryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // Long.MIN_VALUE marks a missing id, so any real id, including zero or a negative one,
        // passes.
        long storyId = getInputData().getLong("story_id", Long.MIN_VALUE);
        String text = getInputData().getString("text");
        if (storyId == Long.MIN_VALUE || text == null) {
            return Result.failure();
        }
        try {
            Response<StoryBackend> response = getApi().updateStory(storyId, text).execute();
            // A rejected update is final and is not retried; only a network error below retries.
            return response.isSuccessful() ? Result.success() : Result.failure();
        } catch (IOException e) {
            Log.e("EditUserStoryWorker", "IOException", e);
            return Result.retry();
        }
    }
}
