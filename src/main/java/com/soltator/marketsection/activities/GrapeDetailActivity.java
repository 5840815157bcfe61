/*
 * Shows a grape's taste-profile page. onCreate loads the grape from the local database and closes
 * the screen if it is absent. It then works out the grape's rank among the user's rated grapes,
 * and fetches a longer description over REST when the grape has detailed info. The overrides give
 * the base screen grape-specific texts, filters and types. refreshRankings walks from the user's
 * vintages through vintage, wine and grape-to-wine links to show the latest ratings of wines made
 * from this grape. detailImageSource is loaded in both onCreate and refreshRankings and supplies
 * the rating average and count.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import app.camera.ClickDispatcher;
import promo.TasteProfileLoader;
import app.util.TextHelpers;

import app.database.AppDatabase;

import androidx.core.util.Pair;

import filters.SortFilterKey;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.analytics.Analytics;

import app.explore.ExploreFilterType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.ui2.ExploreSearchParams;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class GrapeDetailActivity extends PreferenceProfileDetailBaseActivity {

    @Override public final String getNotYetRatedText() {return getString(R.string.you_have_not_rated_this_grape);}

    @Override public final String getXRatedText(int count) {return getString(R.string.this_is_your_x_top_rated_grape, count);}

    /**
     * Builds a single filter that pins results to this grape, with the id as a string; for
     * objectId 42 it returns {GRAPE: ["42"]}.
     */
    @Override public final HashMap<SortFilterKey, ArrayList<String>> getSortAndFilter() {
        HashMap<SortFilterKey, ArrayList<String>> filters = new HashMap<>();
        filters.put(SortFilterKey.GRAPE, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
        return filters;
    }

    @Override public final ObjectTypeId getObjectTypeId() {return ObjectTypeId.GRAPE;}

    @Override public final int getSearchText() {return R.string.upp_search_type_grape;}

    @Override public final ExploreFilterType getRatingsLoader() {return ExploreFilterType.GRAPE;}


    @Override public final String getExploreTitle() {return getString(R.string.explore_this_grape);}

    /**
     * Opens the grape's page screen for the same object id and passes whether the description was
     * expanded.
     */
    @Override public final void onPreferenceChanged(boolean isExpanded) {
        Intent intent = new Intent(this, GrapePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", isExpanded);
        startActivity(intent);
    }

    /**
     * Finds the user's vintages whose wine is linked to this grape through GrapeToWine. Each join
     * hangs off the previous one (vintage, then wine, then grape-to-wine, then grape), so the
     * grape-id condition filters the whole chain.
     */
    @Override public final void refreshRankings() {
        long value = objectId;
        int flags = UserVintageQueries.FLAGS;
        QueryBuilder builder = AppDatabase.getUserVintageDao().queryBuilder();

        Join join = builder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        builder.join(UserVintageDao.Properties.Review_id, Review.class);

        Join joinVintageWine = builder.join(join, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);

        Join joinWineGrape = builder.join(joinVintageWine, WineDao.Properties.Id, GrapeToWine.class, GrapeToWineDao.Properties.WineId);

        Join joinGrapeWine = builder.join(joinWineGrape, GrapeToWineDao.Properties.GrapeId, Grape.class, GrapeDao.Properties.Id);

        joinGrapeWine.where(GrapeDao.Properties.Id.eq(value));
        // greenDAO aliases joins J1, J2 and so on in the order they are created, so J2 is the
        // Review join. Adding or reordering joins above would make this clause sort by a different
        // table.
        String order = "J2." + ReviewDao.Properties.Created_at.columnName + " DESC";
        // Append the raw ordering clause, comma-separated from any earlier one
        builder.orderRaw(order);
        builder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id));

        // Only the three newest ratings are listed, which is why the "see all" link below appears
        // only when the total count exceeds three.
        builder.limit(3);
        List userVintages = builder.list();

        showRatings(userVintages);
        detailImageSource = TasteProfileLoader.loadBuilder(CoreApplication.getCurrentUserId(), objectId);
        // Without a loaded profile there is no count to show, so the "see all" link is hidden.
        if (detailImageSource != null) {
            showRatingSummary(detailImageSource.averageRating, detailImageSource.ratingsCount);
            if (detailImageSource.ratingsCount > 3) {
                showSeeAllRatings(detailImageSource.ratingsCount);
            } else {
                hideSeeAllRatings();
            }
        } else {
            hideSeeAllRatings();
        }
    }

    /**
     * Starts an explore search restricted to this grape and to the currently chosen price range;
     * the pair's parts are cast to Float for the search's bounds.
     */
    @Override public final void refreshContent() {
        ArrayList<Long> objectIds = new ArrayList<>();
        objectIds.add(objectId);
        Pair priceRange = getPriceRangeFilter();

        ExploreSearchParams params = new ExploreSearchParams(this);
        params.grapes = objectIds;
        params.priceMin = (Float) priceRange.first;
        params.priceMax = (Float) priceRange.second;

        params.launchResults();
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the grape is missing locally, the screen finishes before any analytics, title or
        // query work runs.
        Grape grape = AppDatabase.getGrapeDao().load(objectId);
        if (grape == null) {
            supportFinishAfterTransition();
            return;
        }

        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, new Serializable[] {
                "Page", "Your Grape",
                "Name", grape.getName()});

        String grapeName = grape.getName();
        titleView.setText(grapeName);

        // The rank is the 1-based position of this grape among the user's grapes with a positive
        // average, sorted from highest average down. With averages 4.5, 4.2 and 3.9, and this
        // grape holding 4.2, the rank is 2; if the grape is not in the list, the rank stays 0.
        int rank = 0;
        QueryBuilder builder = AppDatabase.getUserRatedGrapeDao().queryBuilder();
        builder.where(android.support.v4.media.f_2.g(UserRatedGrapeDao.Properties.UserId), new WhereCondition[] {UserRatedGrapeDao.Properties.RatingsAverage.gt(0)});
        builder.orderDesc(UserRatedGrapeDao.Properties.RatingsAverage);
        List userRatedGrapes = builder.list();
        for (int i = 0; i < userRatedGrapes.size(); i++) {
            if (((UserRatedGrape) userRatedGrapes.get(i)).grapeId == objectId) {
                rank = i + 1;
                break;
            }
        }

        showXRated(rank);
        detailImageSource = TasteProfileLoader.loadBuilder(CoreApplication.getCurrentUserId(), objectId);
        // The description request is made only for grapes flagged with detailed info. An
        // unsuccessful response, an empty body or a failure leaves the description view as it was.
        if (grape.getHas_detailed_info()) {
            TextHelpers.getSoltatorGoRestInterface().getGrape(objectId).enqueue(new Callback<GrapeDeepdive>() {
                @Override public final void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> response) {
                    if (response.isSuccessful()) {
                        GrapeDeepdive grapeDeepdive = response.body();
                        if (grapeDeepdive != null) {
                            exploreDescription.setText(grapeDeepdive.description);
                            exploreDescription.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override public final void onFailure(Call<GrapeDeepdive> call, Throwable t) {}
            });
        }
        // The click listener is attached whether or not a description was fetched.
        exploreDescription.setOnClickListener(new ClickDispatcher(this, 21));
    }
}
