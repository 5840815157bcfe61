/*
 * Shows one region's taste-profile page. onCreate loads the region from the local database and
 * closes the screen at once if it is missing. It then fills in the title, the user's rank for the
 * region, the country flag, the image and a description line. The description first comes from a
 * backend request for the region's parent chain and falls back to a "region in country" text. The
 * other overrides give the shared detail screen region-specific texts, filters and queries, and
 * refreshRankings shows the user's three most recently reviewed vintages from wines of this
 * region.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.ViewUtils;

import app.database.AppDatabase;

import app.explore.ExploreFilterType;

import app.filters.FilterType;

import app.ui2.CountryCacheWriter;
import app.ui2.ExploreSearchParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import profile.TasteProfileStore;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import app.util.TextHelpers;

import app.filters.TasteProfileFilter;

import androidx.core.util.Pair;

public class RegionDetailActivity extends PreferenceProfileDetailBaseActivity {
	
	/**
	 * Set in onCreate and read later by showRegionInCountry, which uses it without a null check,
	 * so it must be loaded before that runs.
	 */
	public Region region;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		region = AppDatabase.getRegionDao().load(objectId);
		
		// A missing local row leaves nothing to show, so the screen closes and skips every later
		// step, including the network request.
		if (region == null) {
			supportFinishAfterTransition();
			return;
		}
		
		Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, "Page", "Your Region", "Name", region.getName());
		
		titleView.setText(region.getName());
		
		// Ranks the user's rated regions by average rating, highest first; regions whose average
		// is 0 or less are left out and so never get a rank.
		QueryBuilder<UserRatedRegion> userRatedRegionBuilder = AppDatabase.getUserRatedRegionDao().queryBuilder();
		userRatedRegionBuilder.where(android.support.v4.media.f_2.g(UserRatedRegionDao.Properties.UserId), UserRatedRegionDao.Properties.RatingsAverage.gt(0));
		userRatedRegionBuilder.orderDesc(UserRatedRegionDao.Properties.RatingsAverage);
		
		List<UserRatedRegion> userRatedRegionList = userRatedRegionBuilder.list();
		// r becomes this region's 1-based position in that list, e.g. a match at index 2 gives 3;
		// it stays 0 when the region is not in the list.
		int r = 0;
		for (int i = 0; i < userRatedRegionList.size(); i++) {
			if (userRatedRegionList.get(i).regionId == objectId) {
				r = i + 1;
				break;
			}
		}
		showXRated(r);
		
		// The same taste-profile lookup that refreshRankings repeats later, stored in the
		// inherited field that refreshRankings also reassigns.
		detailImageSource = TasteProfileStore.forObject(CoreApplication.getCurrentUserId(), objectId);
		
		String country = region.getCountry();
		if (country != null) {
			regionFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, country));
			regionCountry.setText(CountryCacheWriter.formatCountry(country));
			this.regionFlag.setVisibility(View.VISIBLE);
			this.regionCountry.setVisibility(View.VISIBLE);
		}
		
		// The location is read only when both the image and its location exist; otherwise no
		// explore image is requested.
		String imageUrl = region.getWineImage() != null && region.getWineImage().getLocation() != null ? region.getWineImage().getLocation() : null;
		if (imageUrl != null) {
			loadExploreImage(imageUrl);
		}
		
		// Asynchronous: onCreate returns before this answers, so the description keeps its layout
		// state until one of the callbacks runs.
		TextHelpers.getSoltatorGoRestInterface().getRegion(objectId).enqueue(new Callback<RegionBackend>() {
			@Override
			public void onResponse(Call<RegionBackend> call, Response<RegionBackend> response) {
				if (response.isSuccessful()) {
					RegionBackend fullRegion = response.body();
					if (fullRegion != null && fullRegion.parentRegions != null && !fullRegion.parentRegions.isEmpty()) {
						// Reverses the response's own list in place before joining, so names
						// appear in the opposite order to the server's, e.g. [A, B, C] shows as "C
						// -> B -> A".
						Collections.reverse(fullRegion.parentRegions);
						List<String> regionNames = new ArrayList<>();
						for (RegionBackend parentRegion : fullRegion.parentRegions) {
							regionNames.add(parentRegion.getName());
						}
						exploreDescription.setText(TextUtils.join(" -> ", regionNames));
						exploreDescription.setVisibility(View.VISIBLE);
						return;
					}
				}
				
				// Reached on an unsuccessful response, an empty body, or a missing or empty parent
				// list; the early return above skips it once the chain is shown.
				showRegionInCountry(RegionDetailActivity.this);
			}
			
			// Network or parsing failures use the same country fallback.
			@Override
			public void onFailure(Call<RegionBackend> call, Throwable t) {
				showRegionInCountry(RegionDetailActivity.this);
			}
		});
		
		// Tapping the description opens the results page, whichever text it ended up showing.
		exploreDescription.setOnClickListener(v -> {
			launchResultsPage();
		});
	}
	
	/**
	 * Static, with the activity passed in, so the anonymous callback can call it; when the region
	 * has no country the description is left unchanged and is not made visible here.
	 */
	public static void showRegionInCountry(RegionDetailActivity activity) {
		if (activity.region.getCountry() != null) {
			String regionInCountry = activity.getString(R.string.region_in_x, CountryCacheWriter.formatCountry(activity.region.getCountry()));
			activity.exploreDescription.setText(regionInCountry);
			activity.exploreDescription.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public final int getSearchText() {
		return R.string.upp_search_type_region;
	}
	
	@NonNull
	@Override
	public final HashMap<FilterType, ArrayList<String>> getSortAndFilter() {
		HashMap<FilterType, ArrayList<String>> sortAndFilter = new HashMap<>();
		// Each call builds a new map holding one mutable list with this region's id as a string.
		sortAndFilter.put(FilterType.REGION, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
		return sortAndFilter;
	}
	
	@Override
	public final ExploreFilterType getRatingsLoader() {
		return ExploreFilterType.REGION;
	}
	
	@Override
	public final String getExploreTitle() {
		return getString(R.string.explore_this_region);
	}
	
	@Override
	public final String getNotYetRatedText() {
		return getString(R.string.you_have_not_rated_this_region);
	}
	
	@Override
	public final String getXRatedText(int rank) {
		return getString(R.string.this_is_your_x_top_rated_region, rank);
	}
	
	@Override
	public final ObjectTypeId getObjectTypeId() {
		return ObjectTypeId.REGION;
	}
	
	@Override
	public final void refreshRankings() {
		// Queries the user's vintages joined to vintage, review and wine rows and keeps those
		// whose wine belongs to this region.
		QueryBuilder<UserVintage> userVintageQueryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
		
		Join<UserVintage, Vintage> vintageJoin = userVintageQueryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
		// greenDAO names joins J1, J2 and so on in the order they are created, so this second join
		// is the J2 that the raw review order below refers to; adding or reordering joins before
		// it changes which table is sorted.
		userVintageQueryBuilder.join(UserVintageDao.Properties.Review_id, Review.class);
		Join<Vintage, Wine> wineJoin = userVintageQueryBuilder.join((Join) vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
		wineJoin.where(WineDao.Properties.Region_id.eq(objectId));
		
		// Raw order clause on the joined reviews' creation date, comma-separated from any earlier order
		String reviewOrder = android.support.v4.media.c_2.h(android.support.v4.media.e_2.j("J2."), ReviewDao.Properties.Created_at.columnName, " DESC");
		userVintageQueryBuilder.orderRaw(reviewOrder);
		
		userVintageQueryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id));
		// Only three rows are fetched; the see-all entry below covers the rest.
		userVintageQueryBuilder.limit(3);
		
		List<UserVintage> userVintageList = userVintageQueryBuilder.list();
		showRatings(userVintageList);
		
		TasteProfileFilter.Builder builder = TasteProfileStore.forObject(CoreApplication.getCurrentUserId(), objectId);
		
		detailImageSource = builder;
		
		if (detailImageSource != null) {
			showRatingSummary(detailImageSource.average, detailImageSource.count);
			// More than three ratings means some are not among the three shown, e.g. a count of 5
			// shows see-all with 5 while a count of 3 hides it; a missing profile also hides it.
			if (detailImageSource.count > 3) {
				showSeeAllRatings(detailImageSource.count);
			} else {
				hideSeeAllRatings();
			}
		} else
			hideSeeAllRatings();
	}
	
	@Override
	public final void refreshContent() {
		// Launches explore results for this single region, limited by the current price range from
		// the base screen.
		ArrayList<Long> regionIds = new ArrayList<>();
		regionIds.add(objectId);
		
		Pair<Float, Float> pricePair = getPriceRangeFilter();
		ExploreSearchParams searchParams = new ExploreSearchParams(this);
		searchParams.regions = regionIds;
		searchParams.priceMin = pricePair.first;
		searchParams.priceMax = pricePair.second;
		searchParams.launchResults();
	}
	
	@Override
	public final void onPreferenceChanged(boolean isExpandableListCollapsed) {
		// Opens the region's own page for the same id and passes the flag on, as received, under
		// IS_DESCRIPTION_EXPANDED.
		Intent intent = new Intent(this, RegionPageDetailActivity.class);
		intent.putExtra("object_id", objectId);
		intent.putExtra("IS_DESCRIPTION_EXPANDED", isExpandableListCollapsed);
		startActivity(intent);
	}
}
