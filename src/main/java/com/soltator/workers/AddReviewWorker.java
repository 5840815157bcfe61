/*
 * Records a wine review locally and syncs it to the backend. enqueueReview first updates the
 * current user's local style statistics, then schedules the upload job and a CheckFlurpWorker job
 * for the RATE action. doWork loads the local review and user vintage by id and creates the remote
 * user vintage when it has no server id yet. It then creates the review and refreshes the saved
 * review, the user's style rankings and the user vintage from the server, posting EventBus events
 * as each part changes. An IOException on any network step ends the run with a retry.
 */
package com.soltator.workers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker.Result;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.cache.BandResultCache;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import org.greenrobot.greendao.AbstractDao;

import app.database.AppDatabase;

import app.util.ErrorParser;

import events.ReviewsChangedEvent;
import events.UserWineStylesLoadedEvent;
import app.events.VintageAddedEvent;
import events.VintageUpdatedEvent;
import events.WishlistChangedEvent;

import app.ui2.UserVintageUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.List;

import app.model.LongValue;

import org.greenrobot.eventbus.EventBus;

import requests.WorkRequestBuilder;

import retrofit2.Call;
import retrofit2.Response;

import app.session.UserSession;

public class AddReviewWorker extends ConnectedWorker {
    public AddReviewWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueReview(Context context, Review localReview, UserVintage userVintage) {

        // APPEND chains new work behind pending work of the same unique name, so queued reviews
        // upload one after another in order.
        ExistingWorkPolicy workPolicy = ExistingWorkPolicy.APPEND;

        // Style statistics are only touched when the vintage's wine has a style; otherwise only
        // the jobs are queued.
        if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
            QueryBuilder queryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
            queryBuilder.where(UserWineStyleDao.Properties.Style_id.eq(userVintage.getLocal_vintage()
                    .getLocal_wine().getStyle_id()), UserWineStyleDao.Properties.User_id.eq(UserSession
                    .getInstance().getUserId()));
            queryBuilder.limit(1);
            UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();
            // No row yet for this style and user, so a new one is built.
            if (userWineStyle == null) {
                // Highest local id, used to pick the next one
                QueryBuilder lastQueryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
                lastQueryBuilder.orderDesc(UserWineStyleDao.Properties.Local_id);
                lastQueryBuilder.limit(1);
                userWineStyle = (UserWineStyle) lastQueryBuilder.unique();
                Long maxId;
                if (userWineStyle != null) {
                    // For example, a highest local id of 7 gives 8, and an empty table gives 1.
                    maxId = userWineStyle.getLocal_id() + 1;

                } else {
                    maxId = 1L;
                }


                // The new row is for this style and the current user and carries the review's
                // rating.
                userWineStyle = new UserWineStyle(maxId, userVintage.getLocal_vintage()
                        .getLocal_wine().getStyle_id(), 1L, UserSession.getInstance().getUserId(), 1,
                        localReview.getRating(), null, null);
            } else {
                // An existing row counts one more rating and gets its average recomputed by
                // BandResultCache for the style.
                userWineStyle.setRatings_count(userWineStyle.getRatings_count() + 1);
                userWineStyle.setRatings_average(BandResultCache.calculateStyleAverage(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()));
            }
            // insertOrReplace covers both the newly built row and the updated one.
            AppDatabase.getUserWineStyleDao().insertOrReplace(userWineStyle);
        }

        WorkRequestBuilder reviewRequestBuilder = new WorkRequestBuilder(AddReviewWorker.class);
        reviewRequestBuilder.tag = "queue_review";
        reviewRequestBuilder.addInput(userVintage);
        reviewRequestBuilder.addInput(localReview);
        OneTimeWorkRequest workRequest = reviewRequestBuilder.build();

        // The unique name is the request's first tag, so requests sharing that name run in
        // sequence under APPEND.
        WorkManager.getInstance(context)
                .beginUniqueWork(workRequest.getTags().iterator().next(), workPolicy, workRequest).enqueue();

        Challenge.Action action = Challenge.Action.RATE;
        // The challenge check for the RATE action is queued after the review job, with the same
        // policy.
        WorkRequestBuilder flurpRequestBuilder = new WorkRequestBuilder(CheckFlurpWorker.class);
        flurpRequestBuilder.addInput(action);
        flurpRequestBuilder.addInput(userVintage);
        OneTimeWorkRequest workRequest1 = flurpRequestBuilder.build();

        WorkManager.getInstance(context)
                .beginUniqueWork(workRequest1.getTags().iterator().next(), workPolicy, workRequest1).enqueue();
    }

    @NonNull
    @Override
    public final Result doWork() {
        String reviewNote = getInputData().getString("note");

        Object ratingObject = getInputData().getKeyValueMap().get("rating");
        float rating = 0F;
        // rating stays 0 unless the input stored it as a Float; a value of any other type is
        // ignored.
        if (ratingObject instanceof Float) {
            rating = (Float) ratingObject;
        }

        // Missing ids default to 0.
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", 0L);
        long localReviewId = getInputData().getLong("local_review_id", 0L);

        Review review = AppDatabase.getReviewDao().load(localReviewId);
        // A missing review is reported to Crashlytics with both ids, and the run then skips
        // straight to the ReviewsChangedEvent and finishWork without any network call.
        if (review == null) {
            FirebaseCrashlytics.getInstance().setCustomKey("localReviewId", String.valueOf(localReviewId));
            FirebaseCrashlytics.getInstance().setCustomKey("localUserVintageId", String.valueOf(localUserVintageId));
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("AddReviewWorker"));
        } else {
            UserVintage userVintage = AppDatabase.getUserVintageDao().load(localUserVintageId);
            if (userVintage == null) {
                // Without the local user vintage the review has nothing to attach to; the work ends
                // with no retry, as a success so later reviews in the chain still run.
                return Result.success();
            }

            ReviewBackend reviewBackend = null;
            // With no server id, the user vintage itself has not been created remotely, so it is
            // added first and the review is then created against the new id.
            if (userVintage.getId() == null) {
                com.soltator.requestbodies.Price price = null;
                if (userVintage.getLocal_price() != null) {
                    price = new com.soltator.requestbodies.Price(userVintage.getLocal_price());
                }
                Long labelScanId = userVintage.getLabelScan().getId();

                Call<UserVintageBackend> addUserVintageCall = restInterface.addWine(CoreApplication.getCurrentUserId(), review.getVintageId(),
                        new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note()));

                try {
                    Response<UserVintageBackend> response = addUserVintageCall.execute();
                    // If addWine is unsuccessful, no review is created in this run; the later
                    // steps still run.
                    if (response.isSuccessful()) {
                        UserVintageBackend backend = response.body();
                        // Giving the backend the local id ties the saved row to the existing local
                        // one; the refresh then gives userVintage the server id that createReview
                        // needs.
                        backend.setLocal_id(userVintage.getLocal_id());
                        backend.setDrinkingWindow(userVintage.getDrinkingWindow());
                        UserVintageUtils.saveBackendDefault(backend);
                        backend.update();
                        userVintage.refresh();
                        // Notes are cut to at most 520 characters, so a 600-character note sends
                        // its first 520; a null or empty note is sent unchanged.
                        Call<ReviewBackend> createReviewCall = restInterface.createReview(userVintage.getId(), rating, TextUtils.isEmpty(reviewNote) ? reviewNote : reviewNote.substring(0, Math.min(520, reviewNote.length())));
                        Response<ReviewBackend> reviewResponse = createReviewCall.execute();
                        if (reviewResponse.isSuccessful()) {
                            reviewBackend = reviewResponse.body();
                        } else {
                            int code = reviewResponse.code();
                            // A 409 (Conflict) answer is handled as an edit: the local review
                            // takes the new rating and note and an EditReviewWorker update is
                            // queued instead.
                            if (code == 409) {
                                review.setRating(rating);
                                review.setNote(reviewNote);
                                EditReviewWorker.enqueueReviewUpdate(getApplicationContext(), review, userVintage);
                            } else {
                                // Other failures are only logged and the run continues;
                                // reviewBackend stays null, so the review-saving step below is
                                // skipped.
                                Log.e("AddReviewWorker", "Message: " + ErrorParser.parseError(reviewResponse).getError().message);
                            }
                        }
                        // Posted after any successful addWine, whether or not the review itself
                        // was created.
                        EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
                    }
                } catch (IOException e) {
                    return new Result.Retry();
                }

            } else {
                try {
                    // Same review creation as above, for a user vintage that already has a server
                    // id.
                    Call<ReviewBackend> createReviewCall = restInterface.createReview(userVintage.getId(), rating, TextUtils.isEmpty(reviewNote) ? reviewNote : reviewNote.substring(0, Math.min(520, reviewNote.length())));
                    Response<ReviewBackend> reviewResponse = createReviewCall.execute();
                    if (reviewResponse.isSuccessful()) {
                        reviewBackend = reviewResponse.body();
                    } else {
                        int code = reviewResponse.code();
                        if (code == 409) {
                            review.setRating(rating);
                            review.setNote(reviewNote);
                            EditReviewWorker.enqueueReviewUpdate(getApplicationContext(), review, userVintage);
                        } else {
                            Log.e("AddReviewWorker", "Message: " + ErrorParser.parseError(reviewResponse).getError().message);
                        }
                    }
                } catch (IOException e) {
                    return new Result.Retry();
                }
            }

            if (reviewBackend != null) {
                try {
                    // The created review is fetched again and saved under the local review id; the
                    // local review is reloaded so the edits below start from what saveReview
                    // wrote.
                    Call<ReviewBackend> reviewCall = restInterface.getReview(reviewBackend.getId());
                    Response<ReviewBackend> apiResponse = reviewCall.execute();
                    if (apiResponse.isSuccessful()) {
                        ReviewBackend backend = apiResponse.body();
                        backend.setLocal_id(localReviewId);
                        if (userVintage.getLocal_vintage() != null) {
                            BandResultCache.saveReview(backend, CoreApplication.getCurrentUserId(), userVintage.getLocal_vintage().getWine_id(), false);
                            review = AppDatabase.getReviewDao().load(localReviewId);
                        }
                    }

                    // These run even if the fetch was unsuccessful, so the local review still gets
                    // the server review id and the user vintage link.
                    review.setId(reviewBackend.getId());
                    review.setUser_vintage_id(userVintage.getId());
                    review.update();
                    userVintage.setLocal_review(review);
                    userVintage.update();
                    EventBus.getDefault().post(new WishlistChangedEvent());
                    EventBus.getDefault().post(new VintageUpdatedEvent(userVintage.getVintage_id()));

                } catch (IOException e) {
                    return new Result.Retry();
                }
            }

            // Style rankings are refreshed only when the wine has a style, with each link in the
            // chain checked for null.
            if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
                try {
                    Call<UserWineStyleBackend> reviewCall = restInterface.getUserWineStyles(UserSession.getInstance().getUserId(), userVintage.getLocal_vintage().getLocal_wine().getStyle_id());
                    Response<UserWineStyleBackend> response = reviewCall.execute();
                    if (response.isSuccessful()) {
                        UserWineStyleBackend userWineStyleBackend = response.body();
                        if (userWineStyleBackend != null) {
                            AbstractDao userWineStyleDao = AppDatabase.getUserWineStyleDao();
                            QueryBuilder userWineStyleDaoQueryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
                            userWineStyleDaoQueryBuilder.where(UserWineStyleDao.Properties.Style_id.eq(userWineStyleBackend.getStyle_id()), UserWineStyleDao.Properties.User_id.eq(UserSession.getInstance().getUserId()));
                            userWineStyleDaoQueryBuilder.limit(1);
                            UserWineStyle userWineStyle = (UserWineStyle) userWineStyleDaoQueryBuilder.unique();
                            // The old local row and its country and friends rankings are deleted
                            // before the server copy is inserted, so no stale rankings stay
                            // behind.
                            if (userWineStyle != null) {
                                if (userWineStyle.getCountryRanking() != null) {
                                    userWineStyle.getCountryRanking().delete();
                                }
                                if (userWineStyle.getFriendsRanking() != null) {
                                    userWineStyle.getFriendsRanking().delete();
                                }
                                userWineStyle.delete();
                            }
                            UserWineStyleBackend.MyRankings rankings = userWineStyleBackend.rankings;
                            if (rankings != null) {
                                if (rankings.country != null) {
                                    // Each insert returns the new ranking row's key, which is
                                    // stored on the style row as its link.
                                    userWineStyleBackend.setRanking_country_id(AppDatabase.getRankingDao().insert(userWineStyleBackend.rankings.country));
                                }
                                if (userWineStyleBackend.rankings.friends != null) {
                                    userWineStyleBackend.setRanking_friends_id(AppDatabase.getRankingDao().insert(userWineStyleBackend.rankings.friends));
                                }

                            }

                            // The user id is set before the insert so the row matches the
                            // current-user queries used here and in enqueueReview.
                            userWineStyleBackend.setUser_id(UserSession.getInstance().getUserId());
                            userWineStyleDao.insertOrReplace(userWineStyleBackend);

                        }
                    }

                    // Runs whether or not the fetch succeeded: lists the user's styles that have a
                    // non-zero style id and at least one rating, most rated first, for
                    // UserWineStylesLoadedEvent listeners.
                    QueryBuilder userWineStyleQueryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
                    userWineStyleQueryBuilder.where(UserWineStyleDao.Properties.User_id.eq(UserSession
                                    .getInstance().getUserId()), UserWineStyleDao.Properties.Style_id.notEq(0), UserWineStyleDao.Properties.Style_id.isNotNull(),
                            UserWineStyleDao.Properties.Ratings_count.gt(0));
                    userWineStyleQueryBuilder.orderDesc(UserWineStyleDao.Properties.Ratings_count);

                    List<UserWineStyle> userWineStyles = userWineStyleQueryBuilder.list();

                    EventBus.getDefault().post(new UserWineStylesLoadedEvent(UserSession.getInstance().getUserId(), userWineStyles));

                } catch (IOException e) {
                    return new Result.Retry();
                }
            }

            // The user vintage is only reloaded when it has a server id, which it lacks if addWine
            // was unsuccessful.
            if (userVintage.getId() != null) {
                try {
                    Call<UserVintageBackend> userVintageCall = restInterface.getUserVintage(userVintage.getId(), true);
                    Response<UserVintageBackend> userVintageResponse = userVintageCall.execute();
                    if (userVintageResponse.isSuccessful()) {
                        UserVintageBackend userVintageBackend = userVintageResponse.body();
                        UserVintageUtils.saveBackendForced(userVintageBackend);
                        try {
                            // Errors from the refresh and the event post are swallowed, so the run
                            // still posts ReviewsChangedEvent and finishes.
                            userVintage.refresh();
                            EventBus.getDefault().post(new LongValue(userVintage.getVintage_id()));
                        } catch (Exception ignored) {

                        }

                    }

                } catch (IOException e) {
                    return new Result.Retry();
                }
            }
        }

        // Posted on every path that reaches this point, including the missing-review case.
        EventBus.getDefault().post(new ReviewsChangedEvent());

        return finishWork();
    }
}
