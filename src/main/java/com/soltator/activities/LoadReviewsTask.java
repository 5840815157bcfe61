/*
 * Fetches one page of reviews for the activity's vintage, caches them in the local database and
 * merges them into the reviews adapter. doInBackground requests page activity.currentPage with
 * PAGE_SIZE items, saves each review in one transaction and returns the stored Review rows, or
 * null on failure. onPostExecute clears activity.loadReviewsTask, updates matching reviews in
 * place and appends new ones.
 */
package com.soltator.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.cache.BandResultCache;
import app.database.AppDatabase;
import app.session.UserSession;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Loads the reviews in background
 */
public final class LoadReviewsTask extends AsyncTask<Void, Void, List<Review>>
{
    public final LatestActivity activity;
    public LoadReviewsTask(LatestActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Looks up the stored review whose Id equals the backend review's id; returns null when no row
     * matches.
     */
    public static Review findLocalReview(ReviewBackend reviewBackend)
    {
        QueryBuilder queryBuilder = AppDatabase.getReviewDao().queryBuilder();
        WhereCondition condition = ReviewDao.Properties.Id.eq(reviewBackend.getId());

        queryBuilder.where(condition, new WhereCondition[]{});

        return (Review) queryBuilder.unique();
    }

    @Override
    public final List<Review> doInBackground(Void... voids)
    {
        List<Review> result = null;
        Response response;
        try
        {
            UserSession.getInstance();
            // execute() blocks, which works here because doInBackground runs off the main thread.
            response = UserSession.getRestInterface().getReviewsForVintage(activity.vintage.getId(), LatestActivity.PAGE_SIZE, activity.currentPage).execute();

            if (response.isSuccessful())
            {
                ArrayList reviews = new ArrayList();
                List<ReviewBackend> bundle = (List) response.body();
                AppDatabase.beginTransaction();

                try
                {
                    Iterator<ReviewBackend> iterator = bundle.iterator();

                    while (iterator.hasNext())
                    {
                        ReviewBackend reviewBackend = iterator.next();
                        Review review = findLocalReview(reviewBackend);
                        if (review != null)
                        {
                            reviewBackend.setLocal_id(review.getLocal_id());
                        }

                        long userId = CoreApplication.getCurrentUserId();
                        long wineId = activity.vintage.getWine_id();
                        boolean update = false;
                        BandResultCache.saveReview(reviewBackend, userId, wineId, update);

                        // The row is read back after saving, so the list holds database objects
                        // that carry their local ids.
                        reviews.add(findLocalReview(reviewBackend));
                    }
                    // Reached only when every review in the loop is saved; an exception skips it,
                    // and endTransaction still runs in the finally block.
                    AppDatabase.setTransactionSuccessful();
                }
                finally
                {
                    AppDatabase.endTransaction();
                }
                result = reviews;
            }
        }
        catch (IOException e)
        {
            Log.e("LoadReviewsTask", "Failed to load reviews", e);
        }
        // Null after an IOException or an unsuccessful status; an empty page gives an empty list.
        return result;
    }

    @Override
    public final void onPostExecute(List<Review> result)
    {
        // Cleared for every result, including null or empty ones.
        activity.loadReviewsTask = null;
        if (result != null && !result.isEmpty())
        {
            LatestActivity.ReviewsAdapter adapter = activity.reviewsAdapter;

            if (!result.isEmpty())
            {
                int oldSize = adapter.reviews.size();
                Iterator iterator = result.iterator();

                // Each result either replaces the adapter review with the same id, notifying that
                // position, or is appended to the end.
                label31:
                while (true)
                {
                    while (true)
                    {
                        if (!iterator.hasNext())
                        {
                            break label31;
                        }

                        Review review = (Review) iterator.next();
                        boolean flag = false;
                        Iterator iter = adapter.reviews.iterator();

                        while (iter.hasNext())
                        {
                            Review localtmpreview = (Review) iter.next();
                            if (review.getId().equals(localtmpreview.getId()))
                            {
                                flag = true;
                                int index = adapter.reviews.indexOf(localtmpreview);
                                adapter.reviews.set(index, review);
                                adapter.notifyItemChanged(index);
                                break;
                            }
                        }

                        if (!flag)
                        {
                            adapter.reviews.add(review);
                        }
                    }
                }

                // Appended items all sit after oldSize, so one range insert covers them: with 10
                // reviews shown and 5 results of which 2 match, 2 items change and 3 are inserted
                // at positions 10 to 12.
                if (adapter.reviews.size() != oldSize)
                {
                    adapter.notifyItemRangeInserted(oldSize, adapter.reviews.size() - oldSize);
                }
            }
        }
    }
}
