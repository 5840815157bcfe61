/*
 * Builds a band of wines that mutual friends recently rated highly and that currently have a
 * price. handleError walks the current user's following list and pulls rating activities for up to
 * five mutual, non-featured friends. It collects vintages reviewed at 4.0 or more, with their
 * reviews, keyed by vintage id in two parallel LongSparseArrays. A price lookup prunes vintages
 * that are unpriced or missing from the response, and one review is picked per remaining vintage.
 * The resulting Selection goes to the callback, and bindViewHolder later copies it into the row's
 * BandFragment adapter.
 */
package app.market.cards;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.soldalin.MarketBandAdapter;
import app.feed.BandFragment;
import app.promo.BandList;
import app.ui2.BandSource;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import app.context.BandContext;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.BubblesTextureView;
import app.database.AppDatabase;
import app.session.UserSession;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import androidx.collection.LongSparseArray;

public final class FriendsFavouritesBinder extends MarketBandAdapter {
    /**
     * Host activity, used to build the BandFragment, to reach its support fragment manager and to
     * resolve the title string.
     */
    public final FragmentActivity activity;

    public FriendsFavouritesBinder(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.FRIENDS_FAVORITES;
    }

    @Override
    public final String getBandType() {
        return "Friends Favourites";
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.RUBY;
    }

    /**
     * Every Retrofit call here uses execute(), so this blocks and must run off the main thread,
     * and an IOException from any request propagates to the caller. Apart from that it ends in
     * callback.onSuccess when more than three vintages survive all filtering, and in
     * callback.onError otherwise, including when the following request fails or returns nothing.
     */
    @Override
    public final synchronized void handleError(ResultCallback callback) throws IOException {
        // Ids in the order their qualifying reviews were found; an id repeats when several reviews
        // of the same vintage qualify.
        ArrayList<Long> vintageIds = new ArrayList<>();
        // vintagesById and reviewsByVintage carry the same keys, because every put and remove
        // below touches both, so each kept vintage has a non-empty review list.
        LongSparseArray vintagesById = new LongSparseArray<>();
        LongSparseArray reviewsByVintage = new LongSparseArray<>();
        UserSession.getInstance();
        Response followingResponse = UserSession.getRestInterface().getFollowing(CoreApplication.getCurrentUserId(), 0, 200, true).execute();
        if (followingResponse != null && followingResponse.isSuccessful()) {
            List following = (List) followingResponse.body();
            if (following != null && !following.isEmpty()) {
                // Counts mutual friends whose activities were requested, starting at 1; the check
                // at the end of the loop turns this into a cap of five friends.
                int friendCount = 1;
                for (UserBackend userBackend : (List<UserBackend>) following) {
                    // Featured accounts are skipped and do not advance friendCount.
                    if (!userBackend.getIs_featured()) {
                        UserRelationship relationship = userBackend.relationship;
                        // Only two-way relationships count: the current user follows this user and
                        // is followed back; a null relationship excludes the user.
                        if (relationship != null && relationship.getIs_followed_by_me()
                                && userBackend.relationship.getIs_following_me()) {
                            UserSession.getInstance();
                            Response activitiesResponse = UserSession.getRestInterface()
                                    .getRatingActivities(Long.toString(userBackend.getId().longValue()), 0, 50, null).execute();
                            if (activitiesResponse != null && activitiesResponse.isSuccessful()) {
                                List activities = (List) activitiesResponse.body();
                                if (activities != null && !activities.isEmpty()) {
                                    for (ActivityItem item : (List<ActivityItem>) activities) {
                                        // Keeps only "reviewed" activities on a user vintage whose
                                        // object is a UserVintageBackend, so the cast below cannot
                                        // fail; null items are ignored.
                                        if (item != null && ActivityVerb.reviewed.equals(item.verb)
                                                && ActivityObjectType.user_vintage.equals(item.object_type)
                                                && item.getObject() instanceof UserVintageBackend) {
                                            UserVintageBackend userVintageBackend = (UserVintageBackend) item.getObject();
                                            if (userVintageBackend.vintage != null) {
                                                Review review = userVintageBackend.review;
                                                // A null review or a rating below 4.0 is dropped, so
                                                // 3.5 never reaches the band while 4.0 does.
                                                if (review != null && review.getRating() >= 4.0f) {
                                                    vintageIds.add(Long.valueOf(userVintageBackend.vintage.getId()));
                                                    vintagesById.put(userVintageBackend.vintage.getId(), userVintageBackend.vintage);
                                                    // The review list is created the first time a
                                                    // vintage id is seen and appended to afterwards,
                                                    // while the stored vintage is overwritten by the
                                                    // latest copy.
                                                    if (reviewsByVintage.get(userVintageBackend.vintage.getId(), null) == null) {
                                                        reviewsByVintage.put(userVintageBackend.vintage.getId(), new ArrayList<>());
                                                    }
                                                    ReviewBackend reviewBackend = userVintageBackend.review;
                                                    // Each kept review is tagged with the friend who
                                                    // wrote it and the activity it came from.
                                                    reviewBackend.user = userBackend;
                                                    reviewBackend.activity = item;
                                                    ((List) reviewsByVintage.get(userVintageBackend.vintage.getId(), null)).add(userVintageBackend.review);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            friendCount++;
                        }
                    }
                    // Checked after every following entry; friendCount reaches 6 right after the
                    // fifth mutual friend is processed, which ends the loop.
                    if (friendCount > 5) {
                        break;
                    }
                }
                // One price lookup covers all collected ids, duplicates included; a null response
                // or an empty vintages map leaves every collected vintage in place.
                PriceAvailabilityResponse priceAvailabilityResponse = PriceAvailabilityRepository.fetch(vintageIds);
                if (priceAvailabilityResponse != null) {
                    Map<Long, PriceAvailabilityBackend> vintages = priceAvailabilityResponse.vintages;
                    if (vintages != null && !vintages.isEmpty()) {
                        // keeps the first priced vintages and drops the rest
                        int pricedCount = 1;
                        // pricedCount starts at 1 and rises only for priced entries while below
                        // 10, so at most nine priced vintages stay. With twelve priced entries,
                        // the first nine in the map's iteration order stay and three are removed,
                        // as is any entry with a null backend or a price of 0 or less.
                        for (Long vintageId : priceAvailabilityResponse.vintages.keySet()) {
                            PriceAvailabilityBackend priceAvailabilityBackend = priceAvailabilityResponse.vintages.get(vintageId);
                            if (pricedCount < 10 && priceAvailabilityBackend != null && PriceAvailabilityRepository.getPrice(priceAvailabilityBackend) > 0.0f) {
                                pricedCount++;
                                continue;
                            }
                            vintagesById.remove(vintageId);
                            reviewsByVintage.remove(vintageId);
                        }
                        // Also drops collected vintages the price response does not mention, since
                        // the loop above only visits ids present in the map.
                        for (Long vintageId : vintageIds) {
                            if (!vintages.containsKey(vintageId)) {
                                vintagesById.remove(vintageId);
                                reviewsByVintage.remove(vintageId);
                            }
                        }
                    }
                }
            }
        }
        // Filled in ascending vintage id order, because LongSparseArray keeps its keys sorted.
        ArrayList vintages = new ArrayList<>();
        int size = vintagesById.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                VintageBackend vintageBackend = (VintageBackend) vintagesById.get(vintagesById.keyAt(i), null);
                // Each backend vintage is passed to VintageUtils.store and then loaded back by id
                // from the vintage DAO, so the band holds database Vintage objects.
                VintageUtils.store(vintageBackend, false);
                vintages.add((Vintage) AppDatabase.getVintageDao().load(Long.valueOf(vintageBackend.getId())));
            }
        }
        // With three or fewer vintages the band reports onError and no model is created.
        if (vintages.size() > 3) {
            LongSparseArray selectedReviews = new LongSparseArray<>();
            for (int i = 0; i < reviewsByVintage.size(); i++) {
                long vintageId = reviewsByVintage.keyAt(i);
                List reviews = (List) reviewsByVintage.get(vintageId, null);
                if (reviews != null && !reviews.isEmpty()) {
                    // prefers the highest-rated reviews with a note, else the highest-rated ones
                    ArrayList reviewsWithNote = new ArrayList<>();
                    ArrayList topReviews = new ArrayList<>();
                    Iterator iterator = reviews.iterator();
                    while (iterator.hasNext()) {
                        Review review = (ReviewBackend) iterator.next();
                        // Keeps all reviews with a non-empty note that tie for the highest rating
                        // seen so far; a strictly higher rating clears the earlier ties.
                        if (!TextUtils.isEmpty(review.getNote())
                                && (reviewsWithNote.isEmpty() || review.getRating() >= ((ReviewBackend) reviewsWithNote.get(0)).getRating())) {
                            if (!reviewsWithNote.isEmpty() && review.getRating() > ((ReviewBackend) reviewsWithNote.get(0)).getRating()) {
                                reviewsWithNote.clear();
                            }
                            reviewsWithNote.add(review);
                        }
                        // Tracks the top rating across all reviews the same way. Example: 4.5
                        // without note, 4.0 with note, 4.5 with note leaves reviewsWithNote
                        // holding the noted 4.5 and topReviews both 4.5 reviews, so the noted 4.5
                        // is chosen.
                        if (!topReviews.isEmpty() && !(review.getRating() >= ((ReviewBackend) topReviews.get(0)).getRating())) {
                            continue;
                        }
                        if (!topReviews.isEmpty() && review.getRating() > ((ReviewBackend) topReviews.get(0)).getRating()) {
                            topReviews.clear();
                        }
                        topReviews.add(review);
                    }
                    // Shuffling picks a random review among the tied best ones, so repeated loads
                    // can show different reviews for one vintage.
                    if (!reviewsWithNote.isEmpty()) {
                        Collections.shuffle(reviewsWithNote);
                        selectedReviews.put(vintageId, (ReviewBackend) reviewsWithNote.get(0));
                    } else {
                        Collections.shuffle(topReviews);
                        selectedReviews.put(vintageId, (ReviewBackend) topReviews.get(0));
                    }
                }
            }
            // The BandFragment becomes this adapter's model and gets the band name and current
            // position before success is reported.
            BandFragment bandFragment = new BandFragment(this.activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, BandSource.MARKET_FRIENDS_FAVOURITES,
                    this.activity.getSupportFragmentManager(), BandType.FRIENDS_FAVORITES);
            this.model = bandFragment;
            bandFragment.bandTypeName = "Friends Favourites";
            bandFragment.bandPosition = getBandPosition();
            callback.onSuccess(new Selection(vintages, selectedReviews));
        } else {
            callback.onError();
        }
    }

    /**
     * Reuses the adapter already set on the holder's RecyclerView. Its items are cleared before
     * the selection's vintages are added, so rebinding does not append duplicates. The reviews are
     * swapped in before ready is set. Without an adapter, only the band-shown event is tracked.
     */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BandList.Holder bandListHolder = (BandList.Holder) viewHolder;
        Selection selection = (Selection) getItem(i);
        BandFragment bandHomeAdapter = (BandFragment) bandListHolder.recyclerView.getAdapter();
        if (bandHomeAdapter != null) {
            List items = bandHomeAdapter.items;
            if (items != null) {
                items.clear();
            }
            bandHomeAdapter.addItems(selection.vintages);
            bandHomeAdapter.reviews = selection.reviewsByVintage;
            bandHomeAdapter.ready = true;
        }
        // Tracked on every bind, with the layout reported as "Perfect Bottles".
        trackBandShown(getBandPosition(), "Layout", "Perfect Bottles");
    }

    @Override
    public final String getTitle() {
        return this.activity.getString(R.string.your_friends_favorites);
    }

    /**
     * Band item produced by handleError: the vintages to show and the single chosen review for
     * each, keyed by vintage id.
     */
    public static final class Selection {
        public final List<Vintage> vintages;
        public final LongSparseArray<ReviewBackend> reviewsByVintage;

        public Selection(ArrayList vintages, LongSparseArray reviewsByVintage) {
            this.vintages = vintages;
            this.reviewsByVintage = reviewsByVintage;
        }
    }
}
