/*
 * Handles the answer to a best-reviews request keyed by vintage id. Each returned review is saved
 * locally and read back from the review table. The resulting lists replace the adapter's
 * bestReviews map, and only rows whose vintage id appears in the answer are refreshed.
 * Unsuccessful responses, a null body and network failures leave the adapter untouched.
 */
package app.ui;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.cache.BandResultCache;
import app.database.AppDatabase;
import app.feed.RecommendationsAdapter;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ReviewsLoadCallback implements Callback<Map<Long, List<ReviewBackend>>> {

    public final TopListRecommendationsFragment fragment;

    public ReviewsLoadCallback(TopListRecommendationsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<Map<Long, List<ReviewBackend>>> apiCall, Response<Map<Long, List<ReviewBackend>>> restResponse) {
        if (restResponse.isSuccessful()) {
            Map<Long, List<ReviewBackend>> bestReviews = restResponse.body();
            HashMap<Long, List<Review>> map1;

            if (bestReviews != null) {

                map1 = new HashMap<>(bestReviews.size());

                Iterator it = bestReviews.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Long, List<ReviewBackend>> pair= (Map.Entry) it.next();
                    List<ReviewBackend> list= pair.getValue();
                    List<Review> list1=new ArrayList<Review>();

                    // Looks up any stored review with the same server id and copies its local id
                    // onto the backend object before saving, so the saved record keeps the local
                    // id already assigned.
                    for (ReviewBackend artifactBackend : list) {

                        QueryBuilder queryBuilder2 =
                                AppDatabase.getReviewDao().queryBuilder();
                        queryBuilder2.where(ReviewDao.Properties.Id.eq(artifactBackend.getId()),
                                new WhereCondition[0]);

                        Review review = (Review) queryBuilder2.unique();

                        if (review != null) {
                            artifactBackend.setLocal_id(review.getLocal_id());
                        }

                        try {

                            // Any exception while saving or reading back skips only this review;
                            // the rest of the list still goes through.
                            BandResultCache.saveReview(artifactBackend,
                                    CoreApplication.getCurrentUserId(),
                                    null, false);

                            queryBuilder2 = AppDatabase.getReviewDao().queryBuilder();
                            queryBuilder2.where(ReviewDao.Properties.Id.eq(artifactBackend.getId()),
                                    new WhereCondition[0]);

                            // The list holds the row as read back from the database after the
                            // save, not the backend object.
                            list1.add((Review) queryBuilder2.unique());
                        } catch (Exception e) {
                            // Skip reviews that could not be stored
                        }
                    }
                    map1.put(pair.getKey(),list1);
                }

                        // If the fragment has no adapter yet, the converted map is dropped.
                        RecommendationsAdapter adapter = fragment.adapter;

                        if (adapter != null) {
                            adapter.bestReviews = map1;

                            // position follows the index in adapter.items, so if only the third
                            // item's vintage has reviews, only row 2 is notified.
                            int position = 0;
                            for (TopListItem item :   adapter.items) {
                                if (item.getVintage() != null) {
                                    if (map1.keySet().contains(item.getVintage().getId())) {
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                                ++position;
                            }
                        }

            }
        }

    }

    /**
     * Network failures are ignored; rows keep whatever reviews they already had.
     */
    @Override
    public final void onFailure(Call<Map<Long, List<ReviewBackend>>> apiCall, Throwable t) {
        // Do nothing
    }
}
