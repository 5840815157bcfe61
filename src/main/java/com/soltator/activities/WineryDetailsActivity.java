/*
 * Shows one winery: a header with its name, region, country flag, winemaker and rating figures,
 * above a pager of red, white and other wine lists plus an optional map page. onCreate builds the
 * views and the pager, then init works out the winery id or seo name from the intent link or the
 * view model arguments and loads any stored winery from the local database. Each onResume sends a
 * network request through the view model and observes its result; when a winery is already known,
 * it also binds the locally stored wines and queues a job to fetch them. The tab buttons and the
 * pager pages share selectedTab as their index, and EventBus events refresh the lists after
 * translation or rating changes.
 */
package com.soltator.activities;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.ui.layout.DetailScreenBinding;

import app.viewmodels.WineryDetailsCallback;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.fragmentactivities.GoogleMapFragment;
import com.soltator.fragments.WineryListFragment;
import com.soltator.viewModels.WineryDetailsViewModel;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.OfflineScreenBinding;

import app.database.AppDatabase;

import events.RatingsEvent;
import events.TranslationContextListener;

import app.ui2.RemoteConfigHelper;
import app.ui2.ViewModelHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners2.WineryDetailsPageChangeListener;
import app.listeners2.WineryStateObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.settings.AppSettings;

import app.jobs.WineryWinesJob;


import soltator.web.app.R;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Handles the four tab buttons itself through onClick, so each button's id must be checked there
 * to reach its tab.
 */
public class WineryDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Created in onCreate just before init runs, so it is still null for any code that runs
     * earlier in onCreate.
     */
    public WineryDetailsViewModel wineryDetailsViewModel;
    public static final int NO_SELECTION = 0;
    public WineryPagerAdapter pagerAdapter;

    /**
     * UI elements
     */
    public DetailScreenBinding views;
    /**
     * When set, the network request asks for the winery by this seo name instead of by wineryId;
     * init sets it to null whenever the link carries a numeric id.
     */
    public String seoName;

    /**
     * Arguments / data
     */
    public long wineryId;
    /**
     * Assigned only by the wineryNotifyLiveData observer registered in init, so it changes only
     * when LiveData delivers a value to this activity.
     */
    public Winery winery;
    /**
     * Index of the highlighted tab: 0 red, 1 white, 2 other, 3 map; the same number is used as the
     * pager position.
     */
    public int selectedTab = 0;

    /**
     * Wines of this winery read from the local database by bindWineryDetails; null until that
     * first runs.
     */
    public List<Wine> wines;

    /**
     * Creates each page fragment lazily and keeps it in a field, so the activity can push wine
     * lists and vintages straight into fragments that already exist.
     */
    public static final class WineryPagerAdapter extends FragmentPagerAdapter {
        public Winery winery;
        public GoogleMapFragment mapFragment;
        public WineryListFragment redWinesFragment;
        public WineryListFragment whiteWinesFragment;
        public WineryListFragment otherWinesFragment;
        public List<Wine> wines;

        public WineryPagerAdapter(FragmentManager fm, List<Wine> wines) {
            super(fm);
            this.wines = wines;
        }

        /**
         * Position 0 and any unknown position give the red list; positions 1 and 2 give the white
         * and other lists. The lists pass 1, 2 and 0 to newInstance, in that order. A list page
         * comes back null if it was never created and winery is still null.
         */
        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0:
                default:
                    if (redWinesFragment == null && winery != null) {
                        redWinesFragment = WineryListFragment.newInstance(1, winery);
                        if (wines != null) {
                            redWinesFragment.setWines(wines);
                        }
                    }
                    return redWinesFragment;
                case 1:
                    if (whiteWinesFragment == null && winery != null) {
                        whiteWinesFragment = WineryListFragment.newInstance(2, winery);
                        if (wines != null) {
                            whiteWinesFragment.setWines(wines);
                        }
                    }
                    return whiteWinesFragment;
                case 2:
                    if (otherWinesFragment == null && winery != null) {
                        otherWinesFragment = WineryListFragment.newInstance(0, winery);
                        if (wines != null) {
                            otherWinesFragment.setWines(wines);
                        }
                    }
                    return otherWinesFragment;
                // The map fragment is made only once, but its place is rebuilt from the winery's
                // current coordinates on every call.
                case 3:
                    if (mapFragment == null) {
                        mapFragment = new GoogleMapFragment();
                    }
                    if (winery != null) {
                        Place place = new Place();
                        place.setLat(winery.getLatitude());
                        place.setLng(winery.getLongitude());
                        mapFragment.place = place;
                    }
                    return mapFragment;
            }
        }

        /**
         * The map page counts only when both coordinates are present and not both zero. For
         * example, latitude 0 and longitude 12.5 give 4 pages, both 0 give 3, and a null winery
         * gives 0, so the pager stays empty until init supplies a winery.
         */
        @Override
        public final int getCount() {
            if (winery == null) {
                return 0;
            }
            if (winery.getLatitude() != null && winery.getLongitude() != null && (winery.getLatitude() != 0
                    || winery.getLongitude() != 0)) {
                return 4;
            }
            return 3;
        }

    }

    /**
     * Left empty; winery data reaches this screen through the view model's LiveData, not through
     * this callback.
     */
    @Override
    public final void handleResponse(JSONObject result, boolean fromCache) {
    }

    /**
     * Reloads this winery's wines from the local database and pushes them to the adapter and to
     * every list fragment already created, so pages made later get the same list through the
     * adapter field.
     */
    public final void bindWineryDetails() {
        WineDao wineDao = AppDatabase.getWineDao();
        wines = wineDao.queryBuilder().where(WineDao.Properties.Winery_id.eq(wineryId)).list();
        pagerAdapter.wines = wines;
        if (wines != null) {
            if (pagerAdapter.redWinesFragment != null) {
                pagerAdapter.redWinesFragment.setWines(wines);
            }
            if (pagerAdapter.whiteWinesFragment != null) {
                pagerAdapter.whiteWinesFragment.setWines(wines);
            }
            if (pagerAdapter.otherWinesFragment != null) {
                pagerAdapter.otherWinesFragment.setWines(wines);
            }
        }
        // The header is bound only when the winery is known and at least one wine is stored
        // locally; otherwise the flipper is not switched to child 1 here.
        if (!wines.isEmpty()) {
            // resetVintageList comes before getVintageList so the vintages are read again rather
            // than taken from what the wine entity holds already.
            for (Wine wine : wines) {
                wine.resetVintageList();
                List<Vintage> vintages = wine.getVintageList();
                int indexToMove = -1;
                // Finds only the first vintage with an empty year. For example, years "2015", ""
                // and "2018" give index 1, and a second empty year further on stays in the list.
                for (int j = 0; j < vintages.size(); j++) {
                    String year = vintages.get(j).getYear();
                    if (TextUtils.isEmpty(year)) {
                        indexToMove = j;
                        break;
                    }
                }
                // The yearless vintage is taken out of the wine's list and handed to each existing
                // list fragment under the wine's id, so the fragments handle it apart from dated
                // vintages.
                if (indexToMove != -1) {
                    long wine_id = wine.getId();
                    Vintage vintage = vintages.remove(indexToMove);
                    if (pagerAdapter.redWinesFragment != null) {
                        pagerAdapter.redWinesFragment.addUVVintage(wine_id, vintage);
                    }
                    if (pagerAdapter.whiteWinesFragment != null) {
                        pagerAdapter.whiteWinesFragment.addUVVintage(wine_id, vintage);
                    }
                    if (pagerAdapter.otherWinesFragment != null) {
                        pagerAdapter.otherWinesFragment.addUVVintage(wine_id, vintage);
                    }
                }
            }
            if (winery != null) {
                bindWineryData(winery);
            }
        }
    }

    /**
     * Runs on every onResume. It shows flipper child 0, requests the winery from the network by id
     * or seo name, and (re)attaches the observer that handles the response.
     */
    public final void loadWineryDataAndObserver() {
        // Records whether a winery was already known before this request; WineryStateObserver
        // receives this flag.
        boolean wineryLoaded = winery != null;
        views.viewFlipper.setDisplayedChild(0);
        WineryDetailsViewModel viewModel = wineryDetailsViewModel;
        WineryDetailsCallback callback = new WineryDetailsCallback(viewModel);
        if (seoName == null) {
            viewModel.wineryApi.getWineryDetails(wineryId).enqueue(callback);
        } else {
            viewModel.wineryApi.getWineryDetailsFromSeo(seoName).enqueue(callback);
        }
        // Observers from an earlier resume are removed first, so repeated resumes never stack
        // several observers on the same LiveData.
        viewModel.wineryResponseLiveData.removeObservers(this);
        viewModel.wineryResponseLiveData.observe(this, new WineryStateObserver(this, wineryLoaded));
        // With a winery already known, the stored wines and the header are shown at once without
        // waiting for the network, and a WineryWinesJob is queued for this winery id.
        if (winery != null) {
            bindWineryDetails();
            startAppIndexing(winery);
            jobQueue.add(new WineryWinesJob(wineryId, true));
        }
    }

    /**
     * Winery name
     * Winery maker
     * Country flag
     * Number of wines
     * Number of ratings
     * Average rating
     */
    private void bindWineryData(Winery winery) {
        // Switching the flipper to child 1 here is what replaces the child 0 shown by
        // loadWineryDataAndObserver.
        views.viewFlipper.setDisplayedChild(1);
        views.wineryNameTextView.setText(winery.getName());
        Region region = winery.getLocal_region();
        String region_name = null;
        if (region != null) {
            region_name = winery.getLocal_region().getName();
        }
        Region local_region = winery.getLocal_region();
        String country_code = null;
        if (local_region != null) {
            country_code = local_region.getCountry();
        }
        // The region's country code is preferred; the address country is used only when the region
        // gives none.
        if (TextUtils.isEmpty(country_code) && winery.getAddress() != null && !TextUtils.isEmpty(winery.getAddress().country)) {
            country_code = winery.getAddress().country;
        }
        // Builds "region, country", where the country name comes from the code and is shown in the
        // user's locale. For example, "Napa Valley" with code "US" gives "Napa Valley, United
        // States" in English. A missing region gives the country alone, and an empty country name
        // leaves the region alone.
        String regionCountry = region_name;
        if (country_code != null) {
            String country = new Locale(AppSettings.getInstance().getLanguage(), country_code).getDisplayCountry(AppSettings.getInstance().getLocale());
            if (!TextUtils.isEmpty(regionCountry)) {
                if (!TextUtils.isEmpty(country)) {
                    regionCountry = regionCountry + ", " + country;
                }
            } else {
                regionCountry = country;
            }
        }
        // The flag is hidden only when there is no country code; a code that did not resolve to a
        // country name still shows its flag.
        if (TextUtils.isEmpty(country_code)) {
            views.countryIconImageview.setVisibility(View.GONE);
        } else {
            views.countryIconImageview.setVisibility(View.VISIBLE);
            views.countryIconImageview.setImageDrawable(ViewUtils.getCountryFlagDrawable(getApplicationContext(),
                    country_code));
        }
        if (!TextUtils.isEmpty(regionCountry)) {
            views.regionCountryTxt.setVisibility(View.VISIBLE);
            views.regionCountryTxt.setText(regionCountry);
        } else {
            views.regionCountryTxt.setVisibility(View.GONE);
        }
        // A winemaker text that begins with "null" is treated as missing, just like an empty one.
        if (!TextUtils.isEmpty(winery.getWinemaker()) && !winery.getWinemaker().startsWith("null")) {
            views.wineryWineMaker.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) views.wineryWineCount.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.wineryWineMaker);
            views.wineryWineMaker.setText(String.format(getString(R.string.winemaker_space),
                    winery.getWinemaker()));
        } else {
            views.wineryWineMaker.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.wineryWineCount.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.llForRegionCountry);
            views.wineryWineCount.setLayoutParams(params);
        }
        // A missing statistics object and a count of zero both leave the field empty rather than
        // showing "0 wines".
        if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getWines_count() > 0) {
            views.wineryWineCount.setText(getResources().getQuantityString(R.plurals.wine_plural,
                    winery.getWineryStatistics().getWines_count(), winery.getWineryStatistics().getWines_count()));
        } else {
            views.wineryWineCount.setText("");
        }
        if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getRatings_average() != 0) {
            views.avgRating.setText(String.valueOf(winery.getWineryStatistics().getRatings_average()));
        } else {
            views.avgRating.setText("");
        }
        if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getRatings_count() != 0) {
            int ratingsCount = winery.getWineryStatistics().getRatings_count();
            // The count is formatted with English number formatting so thousands are grouped with
            // commas. For example, 12345 ratings appear as "12,345" inside the plural string.
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
            formatter.getDecimalFormatSymbols().setGroupingSeparator(',');
            views.totalRating.setText(getResources().getQuantityString(R.plurals.ratings_plural,
                    winery.getWineryStatistics().getRatings_count(),
                    formatter.format(ratingsCount)));
        } else {
            views.totalRating.setText("");
        }
        // Uses the same coordinate rule as getCount, so the map button is visible exactly when the
        // pager has a fourth page.
        if (winery.getLatitude() != null && winery.getLongitude() != null && (winery.getLatitude() != 0 ||
                winery.getLongitude() != 0)) {
            views.btnLocationOnMap.setVisibility(View.VISIBLE);
        } else {
            views.btnLocationOnMap.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreate and again by the offline screen's retry button. It resolves the winery
     * id and seo name, loads the stored winery, and finishes the activity when no id can be found.
     */
    public final void init() {
        // Every call adds another observer that copies the delivered winery into the winery field.
        wineryDetailsViewModel.wineryNotifyLiveData.observe(this, value -> winery = value);
        Uri data = getIntent().getData();
        String seo = null;
        long id = 0L;
        if (data != null) {
            String path = data.getPath();
            if (path != null) {
                Pattern pattern;
                // With a link path like "/wineries/chateau-x/vintages/2015", group 1 is
                // "chateau-x"; without "vintages", the whole rest of the path after "/wineries/"
                // becomes group 1.
                if (path.contains("vintages")) {
                    pattern = Pattern.compile("/wineries/(.*)/vintages/(.*)");
                } else {
                    pattern = Pattern.compile("/wineries/(.*)");
                }
                Matcher matcher = pattern.matcher(path);
                if (matcher.matches()) {
                    seo = matcher.group(1);
                    // a numeric path segment is a winery id, anything else a seo name
                    try {
                        id = Long.parseLong(seo);
                        seo = null;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        Winery loaded;
        // An seo name is looked up in the local database; if no stored winery has that name, id
        // stays 0 and the activity finishes below.
        if (seo != null) {
            loaded = AppDatabase.getWineryDao().queryBuilder()
                    .where(WineryDao.Properties.Seo_name.eq(seo))
                    .limit(1)
                    .unique();
            Long loadedId = null;
            if (loaded != null) {
                loadedId = loaded.getId();
            }
            id = loadedId == null ? 0L : loadedId;
        } else {
            // With no usable link, the id falls back to the "winery_id" view model argument; a
            // missing value or one of the wrong type leaves id at 0.
            if (id == 0L) {
                try {
                    Long savedId = (Long) wineryDetailsViewModel.arguments.get("winery_id");
                    id = savedId != null ? savedId : 0L;
                } catch (RuntimeException ignored) {
                }
            }
            loaded = AppDatabase.getWineryDao().loadDeep(id);
        }
        // Publishes the stored winery, which may be null; the winery field is filled through the
        // observer above, not set here directly.
        wineryDetailsViewModel.wineryNotifyLiveData.setValue(loaded);
        wineryId = id;
        seoName = seo;
        // This check comes after the LiveData update and the field assignments, so they are done
        // even when the activity is about to close.
        if (wineryId == 0L) {
            supportFinishAfterTransition();
            return;
        }
        // The adapter learns about the winery only here; until then getCount returns 0 and no page
        // fragments exist.
        if (pagerAdapter != null) {
            pagerAdapter.winery = winery;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each button sets the tab index that matches its pager position and moves the pager there;
     * clicks on other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRedWines) {
            selectedTab = 0;
            updateTabSelection(false);
        } else if (v.getId() == R.id.btnWhiteWines) {
            selectedTab = 1;
            updateTabSelection(false);
        } else if (v.getId() == R.id.btnOtherWines) {
            selectedTab = 2;
            updateTabSelection(false);
        } else if (v.getId() == R.id.btnLocationOnMap) {
            selectedTab = 3;
            updateTabSelection(false);
        }
    }

    /**
     * Finds a required child of the inflated layout, failing like a generated view binding.
     */
    private static View requireView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.trackScreen("Android - Wine Page - Winery Details");
        View root = getLayoutInflater().inflate(R.layout.winery_detail_layout, null, false);
        TextView avgRating = (TextView) requireView(root, R.id.avg_rating);
        TextView btnLocationOnMap = (TextView) requireView(root, R.id.btnLocationOnMap);
        TextView btnOtherWines = (TextView) requireView(root, R.id.btnOtherWines);
        TextView btnRedWines = (TextView) requireView(root, R.id.btnRedWines);
        TextView btnWhiteWines = (TextView) requireView(root, R.id.btnWhiteWines);
        ImageView countryIcon = (ImageView) requireView(root, R.id.country_icon_imageview);
        // divider1 must exist in the layout, but it is not kept in the binding.
        requireView(root, R.id.divider1);
        View divider2 = requireView(root, R.id.divider2);
        LinearLayout llForRegionCountry = (LinearLayout) requireView(root, R.id.llForRegionCountry);
        LinearLayout llForWineryRating = (LinearLayout) requireView(root, R.id.llForWinery_rating);
        OfflineScreenBinding offlineScreen = OfflineScreenBinding.bind(requireView(root, R.id.offline_screen));
        ViewPager pager = (ViewPager) requireView(root, R.id.pager);
        TextView regionCountryTxt = (TextView) requireView(root, R.id.regionCountry_txt);
        FrameLayout tabsFrameLayout = (FrameLayout) requireView(root, R.id.tabsFrameLayout);
        TextView totalRating = (TextView) requireView(root, R.id.total_rating);
        // The layout's root view is itself the flipper and is passed to the binding both as root
        // and as viewFlipper.
        ViewFlipper flipper = (ViewFlipper) root;
        TextView wineryName = (TextView) requireView(root, R.id.winery_name_textView);
        TextView wineCount = (TextView) requireView(root, R.id.wineryWineCount);
        TextView wineMaker = (TextView) requireView(root, R.id.wineryWineMaker);
        views = new DetailScreenBinding(flipper, avgRating, btnLocationOnMap, btnOtherWines, btnRedWines,
                btnWhiteWines, countryIcon, divider2, llForRegionCountry, llForWineryRating, offlineScreen, pager,
                regionCountryTxt, tabsFrameLayout, totalRating, flipper, wineryName, wineCount, wineMaker);
        setContentView(flipper);

        /* setup ActionBar */
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);

            ab.setHomeButtonEnabled(true);

            ViewUtils.setActionBarTypeface(this);
        }

        views.pager.addOnPageChangeListener(new WineryDetailsPageChangeListener(this));
        // wines is still null at this point; bindWineryDetails later gives the adapter the stored
        // list.
        pagerAdapter = new WineryPagerAdapter(getSupportFragmentManager(), wines);
        views.pager.setAdapter(pagerAdapter);

        views.btnRedWines.setOnClickListener(this);
        views.btnWhiteWines.setOnClickListener(this);
        views.btnOtherWines.setOnClickListener(this);
        views.btnLocationOnMap.setOnClickListener(this);
        // Passing true only paints the red tab as active without moving the pager, which has no
        // pages yet.
        updateTabSelection(true);
        ((OfflineScreenBinding) views.offlineScreen).btnRetry.setOnClickListener(v -> init());
        // The map tab is opened through onClick, which sets selectedTab to 3 and asks the pager
        // for position 3.
        if (getIntent().getBooleanExtra("arg_from_map", false)) {
            views.btnLocationOnMap.performClick();
        }
        ViewModelHelper.getInstance();
        wineryDetailsViewModel = new ViewModelProvider(this).get(WineryDetailsViewModel.class);
        init();
    }

    /**
     * Each created list fragment clears its cache before the activity's own teardown runs.
     */
    @Override
    public final void onDestroy() {
        if (pagerAdapter != null) {
            if (pagerAdapter.redWinesFragment != null) {
                pagerAdapter.redWinesFragment.clearCache();
            }
            if (pagerAdapter.whiteWinesFragment != null) {
                pagerAdapter.whiteWinesFragment.clearCache();
            }
            if (pagerAdapter.otherWinesFragment != null) {
                pagerAdapter.otherWinesFragment.clearCache();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The tab highlight is refreshed only when a winery is known; the pager then moves to
        // selectedTab again.
        if (winery != null){
            updateTabSelection(false);
        }
        loadWineryDataAndObserver();
        super.onResume();
    }

    /**
     * Starts a view action for the winery's web page and keeps it in the RemoteConfigHelper
     * singleton, so onStop can end the same action.
     */
    public final void startAppIndexing(Winery winery) {
        RemoteConfigHelper indexing = RemoteConfigHelper.getInstance();
        Context baseContext = getBaseContext();
        String name = winery.getName();
        String url = "https://www.wineapp.example/wineries/" + winery.getSeo_name();
        indexing.appIndexAction = Actions.newView(name, url);
        FirebaseUserActions.getInstance(baseContext).start(indexing.appIndexAction);
    }

    /**
     * All four tabs are first painted inactive, and then only the one matching selectedTab is made
     * active; an index outside 0 to 3 leaves every tab inactive. When isInit is true, only the
     * highlight changes and the pager stays where it is.
     */
    public final void updateTabSelection(boolean isInit) {
        views.btnRedWines.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this,
                        R.drawable.winetype_red),
                null,
                null);
        views.btnWhiteWines.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this,
                        R.drawable.winetype_white),
                null,
                null);
        views.btnOtherWines.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this,
                        R.drawable.winetype_other),
                null,
                null);
        views.btnLocationOnMap.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this,
                        R.drawable.segment_map),
                null,
                null);
        views.btnRedWines.setTextColor(
                ContextCompat.getColor(this, R.color.smoke_backdrop));
        views.btnWhiteWines.setTextColor(
                ContextCompat.getColor(this, R.color.smoke_backdrop));
        views.btnOtherWines.setTextColor(
                ContextCompat.getColor(this, R.color.smoke_backdrop));
        views.btnLocationOnMap.setTextColor(
                ContextCompat.getColor(this, R.color.smoke_backdrop));
        switch (selectedTab) {
            case 0:
                views.btnRedWines.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this,
                                R.drawable.winetype_red_active),
                        null,
                        null);
                views.btnRedWines.setTextColor(
                        ContextCompat.getColor(this, R.color.smoke));
                // The pager moves with a smooth scroll; the adapter null check covers calls made
                // before onCreate builds it.
                if (!isInit && pagerAdapter != null) {
                    views.pager.setCurrentItem(0, true);
                }
                break;
            case 1:
                views.btnWhiteWines.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this,
                                R.drawable.winetype_white_active),
                        null,
                        null);
                views.btnWhiteWines.setTextColor(
                        ContextCompat.getColor(this, R.color.smoke));
                if (!isInit && pagerAdapter != null) {
                    views.pager.setCurrentItem(1, true);
                }
                break;
            case 2:
                views.btnOtherWines.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this,
                                R.drawable.winetype_other_active),
                        null,
                        null);
                views.btnOtherWines.setTextColor(
                        ContextCompat.getColor(this, R.color.smoke));
                if (!isInit && pagerAdapter != null) {
                    views.pager.setCurrentItem(2, true);
                }
                break;
            case 3:
                views.btnLocationOnMap.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this,
                                R.drawable.segment_map_active),
                        null,
                        null);
                views.btnLocationOnMap.setTextColor(
                        ContextCompat.getColor(this, R.color.smoke));
                if (!isInit && pagerAdapter != null) {
                    views.pager.setCurrentItem(3, true);
                }
                break;
        }
    }

    /**
     * Runs on the main thread; when the event concerns this winery, the wines and the header are
     * rebuilt from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TranslationContextListener event) {
        if (event.wineryId == wineryId){
            bindWineryDetails();
        }
    }

    /**
     * Reacts only to wines listed in ratedWineIds. It merges the event's ratings into userRatings
     * and then tells each existing list adapter to redraw, so the shown ratings update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RatingsEvent event) {
        if (ratedWineIds.contains(event.wineId)) {
            userRatings.putAll(event.ratings);
            if (pagerAdapter != null) {
                WineryListFragment fragment = pagerAdapter.redWinesFragment;
                if (fragment != null) {
                    BaseExpandableListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                fragment = pagerAdapter.whiteWinesFragment;
                if (fragment != null) {
                    BaseExpandableListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                fragment = pagerAdapter.otherWinesFragment;
                if (fragment != null) {
                    BaseExpandableListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * Ratings received from RatingsEvent, kept across events because putAll only adds or replaces
     * entries.
     */
    public HashMap userRatings = new HashMap<>();
    public final HashSet<Long> pendingIds = new HashSet<Long>();
    /**
     * Wine ids whose rating events this screen reacts to; events for other wines are ignored.
     */
    public final HashSet<Long> ratedWineIds = new HashSet<Long>();

    /**
     * Ends the indexing action only if one was started, then stops receiving EventBus events
     * before the base class stops.
     */
    @Override
    public final void onStop() {
        RemoteConfigHelper indexing = RemoteConfigHelper.getInstance();
        Context baseContext = getBaseContext();
        if (indexing.appIndexAction != null) {
            FirebaseUserActions.getInstance(baseContext).end(indexing.appIndexAction);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The back key press is consumed here, so the exit is handled once, in onKeyUp.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back closes the screen with the shared-element transition and plays the slide animation only
     * when the "with_animation" extra is true.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            supportFinishAfterTransition();
            if (getIntent().getBooleanExtra("with_animation", false)) {
                overridePendingTransition(R.anim.in_from_left_animation,
                        R.anim.out_from_right_animation);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The action bar's up button leaves the screen the same way the back key does.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            if (getIntent().getBooleanExtra("with_animation", false)) {
                overridePendingTransition(R.anim.in_from_left_animation,
                        R.anim.out_from_right_animation);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
