/*
 * Adds a user vintage to the wishlist, showing it as wishlisted at once and syncing in the
 * background. enqueueWishlist marks matching local rows, notifies listeners and schedules a unique
 * job keyed by the local row id. doWork makes sure the row exists on the server, first making a
 * copy for the current user or a remote user vintage as needed, and then sends the wishlist call
 * and stamps the row. onStopped clears the local mark when the job is stopped.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.database.AppDatabase;

import events.ListItemUpdatedEvent;
import app.events.VintageAddedEvent;
import events.WishlistChangedEvent;

import app.ui2.ImageUrlHelper;
import app.ui2.UserVintageUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import app.session.UserSession;

import app.util.TextHelpers;

public class AddToWishlistWorker extends ConnectedWorker {
    public AddToWishlistWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Creates the remote user vintage for a local row that has no server id yet; rows already
     * synced, and ids with no row, are left alone. Errors from execute propagate to the caller.
     */
    public static void createRemoteVintage(long localId, Long vintageId) throws Throwable {
        UserVintage userVintage = AppDatabase.getUserVintageDao().load(localId);
        if (userVintage != null && userVintage.getId() == null) {
            com.soltator.requestbodies.Price price = null;
            if (userVintage.getLocal_price() != null) {
                price = new Price(userVintage.getLocal_price());
            }

            Long labelScanId = userVintage.getLabelScan().getId();
            Call<UserVintageBackend> call = TextHelpers.getSoltatorGoRestInterface().addWine(UserSession.getInstance().getUserId(), vintageId,
                    new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note()));

            Response<UserVintageBackend> response = call.execute();
            if (response.isSuccessful()) {
                UserVintageBackend backend = response.body();
                // The local review and drinking window are carried onto the server copy, which is
                // then saved under the same local id.
                backend.setLocal_review(userVintage.getLocal_review());
                backend.setDrinkingWindow(userVintage.getDrinkingWindow());
                userVintage.setId(backend.getId());
                backend.setLocal_id(localId);
                UserVintageUtils.saveBackendDefault(backend);
                String bottleUrl = ImageUrlHelper.buildImageUrl(userVintage.getLabelScan().getWineImage().getLocation());
                // Preload the bottle image
                RequestCreator imageRequest = Picasso.get().load(bottleUrl);
                // NO_STORE keeps the image out of Picasso's memory cache; fetch with no callback
                // only downloads it ahead of use.
                imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
                imageRequest.fetch(null);
            }
        }
    }

    public static void enqueueWishlist(UserVintage userVintage) {
        Long remoteVintageId = userVintage.getVintage_id();
        long localId = userVintage.getLocal_id();
        // Without a remote vintage id the local mark and events are skipped and only the job is
        // queued.
        if (remoteVintageId != null) {
            // The raw UPDATE stamps every row with this vintage id, not only the current user's,
            // using the time in epoch milliseconds.
            String writeQuery = "UPDATE USER_VINTAGE SET " + UserVintageDao.Properties.Wishlisted_at.columnName +
                    " = " + System.currentTimeMillis() +
                    "  WHERE " + UserVintageDao.Properties.Vintage_id.columnName +
                    " = " + remoteVintageId;
            AppDatabase.getDaoMaster().getDatabase().execSQL(writeQuery);
            userVintage.refresh();
            // The SQL bypasses greenDAO, so cached entities are detached to stop stale copies
            // being served; the re-query's result is not kept.
            AppDatabase.getUserVintageDao().detachAll();
            QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.User_id.eq(UserSession.getInstance().getUserId()),
                    UserVintageDao.Properties.Vintage_id.eq(remoteVintageId));
            queryBuilder.list();
            EventBus.getDefault().post(new ListItemUpdatedEvent(remoteVintageId, localId, true));
            EventBus.getDefault().post(new WishlistChangedEvent());
        }

        Map<String, Object> inputData = new HashMap<>();
        // -1 stands for an unknown remote vintage id; doWork and onStopped read it back with the
        // same default.
        inputData.put("vintage_id", remoteVintageId != null ? remoteVintageId : -1L);
        inputData.put("local_user_vintage_id", localId);

        Data data = new Data(inputData);
        Data.toByteArrayInternal(data);

        // Keyed by local id with KEEP, so repeated requests for the same row keep the pending
        // one.
        ConnectedWorker.enqueueUniqueWork("AddToWishlistWorker" + localId, data, AddToWishlistWorker.class, ExistingWorkPolicy.KEEP);

    }

    @Override
    public final void onStopped() {
        Log.e("AddToWishlistWorker", "onStopped");
        // Resets only the current user's rows for this vintage id; with a -1 id nothing is
        // changed.
        long remoteVintageId = getInputData().getLong("vintage_id", -1L);
        if (remoteVintageId != -1) {
            QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.User_id.eq(UserSession.getInstance().getUserId()),
                    UserVintageDao.Properties.Vintage_id.eq(remoteVintageId));
            List<UserVintage> userVintages = queryBuilder.list();
            if (userVintages != null) {
                for (UserVintage userVintage : userVintages) {
                    userVintage.setWishlisted_at(null);
                    userVintage.update();
                }
                ConnectedWorker.postEvent(new WishlistChangedEvent());
            }
        }
    }

    @NonNull
    @Override
    public final Result doWork() {
        long remoteVintageId = getInputData().getLong("vintage_id", -1L);
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);

        UserVintage userVintage = AppDatabase.getUserVintageDao().load(localUserVintageId);
        // A missing local row is a permanent failure with no retry.
        if (userVintage == null) {
            return new Result.Failure();
        }
        try {
            // A row owned by another user is cloned for the current user and created on the
            // server, and the clone is used from here on.
            if (userVintage.getUser_id() != CoreApplication.getCurrentUserId()) {
                userVintage = UserVintageUtils.cloneForCurrentUser(userVintage);
                createRemoteVintage(userVintage.getLocal_id(), userVintage.getVintage_id());
            }

            if (userVintage.getId() == null) {
                com.soltator.requestbodies.Price price = null;
                if (userVintage.getLocal_price() != null) {
                    price = new Price(userVintage.getLocal_price());
                }
                Long labelScanId = userVintage.getLabelScan().getId();

                // The input vintage id wins; -1 falls back to the row's own vintage id.
                Call<UserVintageBackend> addUserVintageCall = UserSession.getInstance().getRestInterface().addWine(UserSession.getInstance().getUserId(),
                        remoteVintageId != -1 ? Long.valueOf(remoteVintageId) : userVintage.getVintage_id(),
                        new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note()));

                Response<UserVintageBackend> response = addUserVintageCall.execute();
                if (response.isSuccessful()) {
                    UserVintageBackend backend = response.body();
                    backend.setLocal_id(localUserVintageId);
                    UserVintageUtils.saveBackendDefault(backend);
                    // When the server returns no review id, the local review's local id is stored
                    // in its place.
                    if (backend.getReview_id() == null && userVintage.getLocal_review() != null) {
                        backend.setReview_id(userVintage.getLocal_review().getLocal_id());
                    }
                    backend.setDrinkingWindow(userVintage.getDrinkingWindow());
                    backend.update();
                    userVintage.refresh();
                    userVintage.setId(backend.getId());
                    userVintage.update();
                    EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
                } else {
                    // An unsuccessful addWine retries the whole job.
                    return new Result.Retry();
                }
            }

            Call<?> call = UserSession.getInstance().getRestInterface().wishlistUserVintage(userVintage.getId(), new WishlistUserVintageBody(true));
            // A thrown error or an error status causes a retry; otherwise the row is marked
            // wishlisted.
            Response<?> wishlistResponse = call.execute();
            if (!wishlistResponse.isSuccessful()) {
                return new Result.Retry();
            }
            userVintage.setWishlisted_at(new Date());
            userVintage.update();

        } catch (Throwable throwable) {
            return new Result.Retry();
        }

        return new Result.Success();
    }
}
