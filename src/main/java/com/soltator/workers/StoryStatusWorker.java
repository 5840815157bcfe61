/*
 * Moves a locally stored story activity onto the id the server assigns once the story exists
 * there. enqueueStatus queues the work with REPLACE under a name derived from the activity id.
 * doWork loads the local Activity and fetches the story by the activity's object id. It then
 * re-inserts the activity under the server's activity id, points the matching feed view row at the
 * new id and posts an event. Missing input or a missing local row fails; an unsuccessful reply, a
 * mismatched story or a network error retries.
 */
package com.soltator.workers;

import android.content.Context;
import android.support.v4.media.f_2;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.StoryBackend;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;

import app.ui.TopListDetailsFragment;

import app.session.UserSession;

import retrofit2.Response;

import app.database.AppDatabase;

import androidx.work.ExistingWorkPolicy;

public class StoryStatusWorker extends ConnectedWorker {

    public StoryStatusWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueStatus(long activityId) {
        Data data = new Data.Builder()
                .putLong("activity id", activityId)
                .build();

        enqueueUniqueWork(f_2.j("StoryStatusWorker", activityId), data, StoryStatusWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    public final Result doWork() {
        // -1 marks a missing activity id.
        long activityId = getInputData().getLong("activity id", -1);
        if (activityId == -1) {
            return Result.failure();
        }
        Activity localActivity = AppDatabase.getActivityDao().load(activityId);
        if (localActivity == null) {
            return Result.failure();
        }
        // The activity's object id is the story id requested from the server.
        long storyId = localActivity.getObject_id();

        try {
            Response<StoryBackend> response = UserSession.getInstance().getRestInterface().getStory(storyId).execute();
            if (!response.isSuccessful()) {
                return Result.retry();
            }

            StoryBackend updatedStory = response.body();
            // A story without an activity, or with a different id, is treated as not ready yet and
            // retried.
            if (updatedStory.id != storyId || updatedStory.activity == null) {
                return Result.retry();
            }

            // The id is the primary key, so the row is deleted and inserted again under the new
            // key rather than updated in place. activityId still holds the old key for the view
            // lookup below.
            AppDatabase.getActivityDao().deleteByKey(activityId);
            localActivity.setId(updatedStory.activity.id);
            AppDatabase.getActivityDao().insertOrReplace(localActivity);
            ViewToActivityDao viewToActivityDao = AppDatabase.getDaoSession().getViewToActivityDao();
            QueryBuilder<ViewToActivity> queryBuilder = viewToActivityDao.queryBuilder();
            // Only the feed view link that still holds the old id is moved. limit(1) keeps
            // greenDAO's unique() from throwing when several rows match.
            queryBuilder.where(
                    ViewToActivityDao.Properties.ActivityId.eq(activityId),
                    ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number())
                    );
            queryBuilder.limit(1);
            ViewToActivity viewToActivity = queryBuilder.unique();
            if (viewToActivity != null) {
                viewToActivity.setActivityId(localActivity.getId());
                viewToActivity.update();
            }

            postEvent(new TopListDetailsFragment());
        } catch (IOException e) {
            return Result.retry();
        }

        return Result.success();
    }
}
