/*
 * Shows the detail page of one wine style for the current user, filling in the style-specific
 * overrides of PreferenceProfileDetailBaseActivity: texts, filter keys, and what to launch for the
 * explore, rank and preference screens. onCreate loads the WineStyle for objectId and closes if it
 * is absent. Otherwise it computes the style's place among the user's rated styles and shows
 * country and friends rankings from the local UserWineStyle, fetching them through the REST
 * interface when either ranking is missing. It also picks a background image and a description.
 * refreshRankings lists the user's three newest reviews for wines of this style with a rating
 * summary, and refreshContent opens explore results for this style within the base's price range.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.analytics.Analytics;
import app.checkout.ActionClickListener;
import app.database.AppDatabase;
import app.explore.ExploreFilterType;
import app.filters.FilterType;
import promo.BaseActivity3;
import app.ui2.ExploreSearchParams;
import app.ui2.UserWineStyleSaver;

import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import androidx.core.util.Pair;

public class StyleDetailActivity extends PreferenceProfileDetailBaseActivity {

    /**
     * Rank passed to showXRated when this style is not among the user's rated styles.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * The current user's UserWineStyle row for this style, set in onCreate only when that row has
     * a ratings average above zero; otherwise null.
     */
    public UserWineStyle userWineStyle;

    @Override public final String getExploreTitle() {

        return getString(R.string.explore_this_style);
    }

    @Override public final String getNotYetRatedText() {

        return getString(R.string.you_have_not_rated_this_style);
    }

    @Override public final com.soltator.databasemanager.vivinomodels.ObjectTypeId getObjectTypeId() {

        return com.soltator.databasemanager.vivinomodels.ObjectTypeId.STYLE;
    }

    @Override public final String getXRatedText(int inX) {

        // inX is the 1-based rank computed in onCreate, such as 3 for the style with the third
        // highest average.
        return getString(R.string.this_is_your_x_top_rated_style, inX);
    }

    @Override public final int getSearchText() {

        return R.string.upp_search_type_style;
    }

    @Override public final java.util.HashMap<FilterType, java.util.ArrayList<java.lang.String>> getSortAndFilter() {

        // Example: with objectId 42 the map is {STYLE: ["42"]}.
        java.util.HashMap<FilterType, java.util.ArrayList<java.lang.String>> sortAndFilters = new java.util.HashMap<>();
        // One entry, keyed by FilterType.STYLE, holding this style id as a string.
        sortAndFilters.put(FilterType.STYLE, new java.util.ArrayList<>(java.util.Collections.singletonList(java.lang.String.valueOf(objectId))));
        return sortAndFilters;
    }

    @Override public final ExploreFilterType getRatingsLoader() {

        return ExploreFilterType.WINE_STYLE;
    }

    @Override public final void onPreferenceChanged(boolean isBasicProfile) {

        // isBasicProfile is forwarded as the IS_DESCRIPTION_EXPANDED extra of
        // StylePageDetailActivity, along with this style id.
        Intent intent = new Intent(this, StylePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", isBasicProfile);
        startActivity(intent);
    }

    @Override public final void refreshRankings() {

        long styleId = objectId;
        int minRatingCount = UserVintageQueries.ZERO;
        // The query walks from user vintage to vintage to wine and keeps only wines whose style_id
        // is this style; the extra review join supplies the column the ordering uses.
        QueryBuilder qb = AppDatabase.getUserVintageDao().queryBuilder();
        Join vintage = qb.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        qb.join(UserVintageDao.Properties.Review_id, Review.class);
        Join wine = qb.join(vintage, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
        wine.where(WineDao.Properties.Style_id.eq(styleId));
        // newest reviews first, ordered on the column of the review join
        String orderClause = android.support.v4.media.c_2.h(android.support.v4.media.e_2.j("J2."),
                ReviewDao.Properties.Created_at.columnName, " DESC");
        qb.orderRaw(orderClause);
        qb.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id));
        // At most three reviews are listed; the rating count below decides whether a see-all link
        // is needed for the rest.
        qb.limit(3);
        showRatings(qb.list());
        // The rating summary is reloaded into the base's detailImageSource field each time
        // rankings are refreshed.
        detailImageSource = BaseActivity3.getStyleRating(com.soltator.CoreApplication.getCurrentUserId(), objectId);
        if (detailImageSource != null) {
            showRatingSummary(detailImageSource.ratingsAverage, detailImageSource.ratingsCount);
            // Example: with 4 ratings, three are listed and see-all appears; with exactly 3, all
            // are already listed, so see-all is hidden, and it is also hidden when there is no
            // summary.
            if (detailImageSource.ratingsCount > 3) {
                showSeeAllRatings(detailImageSource.ratingsCount);
            } else {
                hideSeeAllRatings();
            }
        } else {
            hideSeeAllRatings();
        }
    }

    @Override public final void refreshContent() {

        java.util.ArrayList<Long> styleIds = new java.util.ArrayList<>();
        styleIds.add(objectId);
        // The base supplies the price range as a Pair whose halves must be Float or null for the
        // casts below to succeed.
        Pair priceRange = getPriceRangeFilter();
        ExploreSearchParams p = new ExploreSearchParams(this);
        p.styles = styleIds;
        p.priceMin = (Float)priceRange.first;
        p.priceMax = (Float)priceRange.second;
        p.launchResults();
    }

    /**
     * Opens the style rank screen by class name, passing x as rating_count, y as name, z as from,
     * and this style id as style_id.
     */
    public final void openRankActivity(int x, String y, String z) {

        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.WineStyleRankActivity");
        intent.putExtra("style_id", objectId);
        intent.putExtra("from", z);
        intent.putExtra("name", y);
        intent.putExtra("rating_count", x);
        startActivity(intent);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {

        // objectId is used only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        WineStyle wineStyle = AppDatabase.getWineStyleDao().load(objectId);
        // An unknown id closes the screen and returns, so nothing below runs with a null style.
        if (wineStyle == null) {
            supportFinishAfterTransition();
            return;
        }

        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, new Serializable[] {
            "Page", "Your Style",
            "Name", wineStyle.getName()
        });
        String styleName = wineStyle.getName();
        titleView.setText(styleName);
        // Fetches the user's styles with a ratings average above zero, highest first; the position
        // of this style in that list becomes its rank.
        QueryBuilder qb = AppDatabase.getUserWineStyleDao().queryBuilder();
        qb.where(android.support.v4.media.f_2.g(UserWineStyleDao.Properties.User_id),
                new WhereCondition[] {UserWineStyleDao.Properties.Ratings_average.gt(0)});
        qb.orderDesc(UserWineStyleDao.Properties.Ratings_average);
        List<UserWineStyle> wineStyles = qb.list();
        // Example: if this style is third in the list, styleIndex becomes 3; if it is absent,
        // styleIndex stays 0 and userWineStyle stays null.
        int styleIndex = DEFAULT_INDEX;
        for (int i = 0; i < wineStyles.size(); i++) {
            UserWineStyle style = (UserWineStyle)wineStyles.get(i);
            if (style.getStyle_id() == objectId) {
                userWineStyle = style;
                styleIndex = i + 1;
                break;
            }
        }
        showXRated(styleIndex);
        detailImageSource = BaseActivity3.getStyleRating(com.soltator.CoreApplication.getCurrentUserId(), objectId);
        // Rankings are requested from the network only when the local row exists but lacks the
        // country or friends ranking; with no local row, no rankings are shown at all.
        if (userWineStyle != null && (userWineStyle.getCountryRanking() == null || userWineStyle.getFriendsRanking() == null)) {
            restInterface.getUserWineStyles(com.soltator.CoreApplication.getCurrentUserId(), objectId).enqueue(new Callback<UserWineStyleBackend>() {
                @Override
                public final void onFailure(Call<UserWineStyleBackend> call, Throwable t) {

                }

                @Override
                public final void onResponse(Call<UserWineStyleBackend> call, Response<UserWineStyleBackend> response) {

                    if (response.isSuccessful()) {
                        UserWineStyleBackend userWineStyleBackend = response.body();
                        if (userWineStyleBackend != null) {
                            // The response is handed to UserWineStyleSaver with the current user
                            // id before its country and friends rankings are shown.
                            UserWineStyleSaver.saveWineStyle(com.soltator.CoreApplication.getCurrentUserId(), userWineStyleBackend, false);
                            StyleDetailActivity.this.showRankings(userWineStyleBackend.rankings.country, userWineStyleBackend.rankings.friends);
                        }
                    }
                }
            });
        } else if (userWineStyle != null) {
            showRankings(userWineStyle.getCountryRanking(), userWineStyle.getFriendsRanking());
        }

        // The style's own background image comes first and the local region's wine image is the
        // fallback; when neither exists, no image is loaded.
        String backgroundImageURL = null;
        if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
            backgroundImageURL = wineStyle.getBackgroundImage().getLocation();
        } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
            backgroundImageURL = wineStyle.getLocal_region().getWineImage().getLocation();
        }

        if (backgroundImageURL != null) {
            loadExploreImage(backgroundImageURL);
        }

        // A null or empty description leaves the view's visibility as the layout set it.
        if (!TextUtils.isEmpty(wineStyle.getDescription())) {
            String description = wineStyle.getDescription();
            exploreDescription.setText(description);
            exploreDescription.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.rank_left_box).setOnClickListener(new com.stripe.android.view.a_2(15, this, wineStyle));
        findViewById(R.id.rank_right_box).setOnClickListener(new com.stripe.android.view.ClickDispatcher(17, this, wineStyle));
        exploreDescription.setOnClickListener(new ActionClickListener(this, 20));
    }
}
