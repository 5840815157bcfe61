package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends a follow, unfollow or follow-request answer for one user. The work is named
 * "SendFriendActionWorker" plus the user id, where the follow screens observe its outcome.
 */
public class SendFriendActionWorker extends ConnectedWorker {

    public enum Action {
        NONE, FOLLOW, FOLLOWING, UNFOLLOW, REQUESTED, UNREQUEST, IGNORE, ALLOW
    }

    public SendFriendActionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(Long userId, Action action) {
        // NONE leaves the relationship as it is.
        if (userId == null || action == null || action == Action.NONE) {
            return;
        }
        Data data = new Data.Builder()
                .putLong("user_id", userId)
                .putString("action", action.name())
                .build();
        // A newer action for the same user replaces a pending one.
        enqueueUniqueWork("SendFriendActionWorker" + userId, data, SendFriendActionWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public static void schedule(Long userId, Action action) {
        enqueue(userId, action);
    }

    public static void enqueueAction(Long userId, Action action) {
        enqueue(userId, action);
    }

    @NonNull
    @Override
    public final Result doWork() {
        long userId = getInputData().getLong("user_id", 0L);
        String actionName = getInputData().getString("action");
        if (userId <= 0L || actionName == null) {
            return Result.failure();
        }
        Call<Void> call;
        switch (Action.valueOf(actionName)) {
            case FOLLOW:
            case FOLLOWING:
            case REQUESTED:
                // The server turns a follow of a private user into a follow request.
                call = getApi().followUser(userId);
                break;
            case UNFOLLOW:
                call = getApi().unfollowUser(userId);
                break;
            case UNREQUEST:
                call = getApi().cancelFollowRequest(userId);
                break;
            case IGNORE:
                call = getApi().ignoreFollowRequest(userId);
                break;
            case ALLOW:
                call = getApi().allowFollowRequest(userId);
                break;
            default:
                return Result.success();
        }
        try {
            Response<Void> response = call.execute();
            // A refused action fails, so the follow screens can undo their toggle.
            return response.isSuccessful() ? Result.success() : Result.failure();
        } catch (IOException e) {
            Log.e("SendFriendActionWorker", "IOException", e);
            return Result.retry();
        }
    }
}
