/*
 * Removes a user vintage from the wishlist in two stages that share the local database row and the
 * "local_user_vintage_id" input key. enqueueRemoval clears the wishlisted date, saves the row and
 * posts events so screens can refresh at once, then queues unique background work named after the
 * local id. Later, doWork loads the same row and asks the server to unwishlist it by its server
 * id. A row with no server id succeeds without any call.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.WishlistUserVintageBody;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import app.database.AppDatabase;
import events.ListItemUpdatedEvent;
import events.WishlistChangedEvent;

/**
 * Takes a user vintage off the wishlist: locally at once, on the server when connected.
 */
public class RemoveFromWishlistWorker extends ConnectedWorker {

    public RemoveFromWishlistWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Loads and updates the database on the caller's thread before queuing. If no row matches, no
     * events are posted, but the work is still queued and then fails at its own null check.
     */
    public static void enqueueRemoval(long localUserVintageId) {
        UserVintage userVintage = AppDatabase.getUserVintageDao().load(localUserVintageId);
        if (userVintage != null) {
            userVintage.setWishlisted_at(null);
            userVintage.update();
            EventBus.getDefault().post(new ListItemUpdatedEvent(userVintage.getVintage_id(), localUserVintageId, false));
            EventBus.getDefault().post(new WishlistChangedEvent());
        }
        // This key must match the one doWork reads, or doWork falls back to -1.
        Data data = new Data.Builder().putLong("local_user_vintage_id", localUserVintageId).build();
        // Replaces a pending removal of the same user vintage.
        enqueueUniqueWork("RemoveFromWishlistWorker" + localUserVintageId, data, RemoveFromWishlistWorker.class, ExistingWorkPolicy.REPLACE);
    }

    /**
     * Only delegates, so both names behave the same.
     */
    public static void removeFromWishlist(long localUserVintageId) {
        enqueueRemoval(localUserVintageId);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // A missing key gives -1, and if no row has that id the null check below fails the work.
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        UserVintage userVintage = AppDatabase.getUserVintageDao().load(localUserVintageId);
        if (userVintage == null) {
            return Result.failure();
        }
        // A user vintage that never reached the server has nothing to remove there.
        if (userVintage.getId() == null) {
            return Result.success();
        }
        try {
            // A non-2xx answer fails without retry, and the local row stays unwishlisted.
            if (!getApi().wishlistUserVintage(userVintage.getId(), new WishlistUserVintageBody(false)).execute().isSuccessful()) {
                return Result.failure();
            }
        } catch (IOException e) {
            Log.e("RemoveFromWishlistWorker", "IOException", e);
            // Only network errors retry, which lets WorkManager run the work again later under its
            // backoff policy.
            return Result.retry();
        }
        return Result.success();
    }
}
