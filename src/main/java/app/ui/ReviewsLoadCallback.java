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
import i20.i_2;
import i20.k_2;
import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Stores the best reviews per vintage and refreshes only the list rows whose vintage received
 * reviews.
 */
public final class ReviewsLoadCallback implements d_2<Map<Long, List<ReviewBackend>>> {

    public final TopListRecommendationsFragment fragment;

    public ReviewsLoadCallback(TopListRecommendationsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void d(b_2<Map<Long, List<ReviewBackend>>> apiCall, a0_2<Map<Long, List<ReviewBackend>>> restResponse) {
        // An unsuccessful response or a null body leaves the adapter unchanged.
        if (restResponse.a()) {
            Map<Long, List<ReviewBackend>> bestReviews = restResponse.b;
            HashMap<Long, List<Review>> map1;

            if (bestReviews != null) {

                map1 = new HashMap<>(bestReviews.size());

                Iterator it = bestReviews.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Long, List<ReviewBackend>> pair= (Map.Entry) it.next();
                    List<ReviewBackend> list= pair.getValue();
                    List<Review> list1=new ArrayList<Review>();

                    for (ReviewBackend artifactBackend : list) {

                        i_2 queryBuilder2 =
                                AppDatabase.getReviewDao().queryBuilder();
                        queryBuilder2.a.a(ReviewDao.Properties.Id.a(artifactBackend.getId()),
                                new k_2[0]);

                        Review review = (Review) queryBuilder2.n();

                        if (review != null) {
                            // Before saving, copies the local id of an already stored review with
                            // the same id onto the backend object.
                            artifactBackend.setLocal_id(review.getLocal_id());
                        }

                        // A failed save skips only that review. A vintage whose reviews all fail
                        // maps to an empty list.
                        try {

                            BandResultCache.saveReview(artifactBackend,
                                    CoreApplication.getUserId(),
                                    null, false);

                            // Read back after saving, so the map holds database Review objects
                            // rather than backend ones.
                            queryBuilder2 = AppDatabase.getReviewDao().queryBuilder();
                            queryBuilder2.a.a(ReviewDao.Properties.Id.a(artifactBackend.getId()),
                                    new k_2[0]);

                            list1.add((Review) queryBuilder2.n());
                        } catch (Exception e) {
                            // Skip reviews that could not be stored
                        }
                    }
                    map1.put(pair.getKey(),list1);
                }

                        // With no adapter yet, the loaded reviews are dropped.
                        RecommendationsAdapter adapter = fragment.adapter;

                        if (adapter != null) {
                            adapter.bestReviews = map1;

                            // position counts every item, including those without a vintage, so it
                            // matches adapter indexes.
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
     * Failures are ignored; rows simply show no best reviews.
     */
    @Override
    public final void f(b_2<Map<Long, List<ReviewBackend>>> apiCall, Throwable t) {
        // Do nothing
    }
}
