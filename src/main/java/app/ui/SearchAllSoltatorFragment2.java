/*
 * Drives a search results screen that turns query text or a chosen grape, style or country into a
 * list, switching the top layout between four states: wine list, no results, offline screen and
 * loading spinner. onQueryTextChange stores the text and posts searchRunnable to a background
 * HandlerThread. loadNextPage fetches a page either from the SuggestionLoader when no merchant is
 * set, or through a Retrofit explore call limited to the merchant. Both paths end in
 * displayResults, which creates or reuses a ReviewSectionHolder adapter and reports added counts
 * to the PagingScrollHelper. Filter results arrive as WineListEvent posts on the EventBus, which
 * is registered only between onStart and onStop, and are shown by showFilterResults. onAttach
 * casts the hosting activity to SearchFragmentHost, and most display steps call back into it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PagingScrollHelper;
import com.soltator.workers.SendSignalWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import api.Tracker;
import app.adapters.FilteredResultsAdapter;
import app.adapters.ReviewSectionHolder;
import app.adapters.SearchItemsAdapter;
import app.analytics.Analytics;
import app.callbacks2.PopularCategoryItems;
import app.checkout.ActionClickListener;
import app.checkout.TaggedClickListener;
import app.compat.ListenerAdapter;
import app.database.AppDatabase;
import app.errors.LoadError;
import app.events.ListRefreshEvent;
import app.events.WineListEvent;
import app.items.SearchListItem;
import app.jobs.SearchRequest;
import app.util.NetworkUtils;
import com.soltator.activities.JobQueue;
import runnables.DispatchRunnable;
import app.search.FilterCallbacks;
import app.searchconfig.SearchCategory;
import app.suggestions.SuggestionItemView;
import app.suggestions.SuggestionLoader;
import app.ui2.ExploreSearchParams;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.RemoteConfigHelper;
import app.ui2.VintageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * The Class SearchAllSoltatorFragment2.
 */
public class SearchAllSoltatorFragment2 extends Fragment implements PagingScrollHelper.Callbacks, FilterCallbacks, ReviewSectionHolder.ResultsAdapterListener {

    /** The constant offset*/
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Presentation name used outside the basic suggestions category and as the fallback when no
     * preference is saved; displayResults passes it to
     * ReviewSectionHolder.PresentationType.valueOf, so it must match one of that enum's constants.
     */
    private static final String DEFAULT_PRESENTATION_TYPE = "BASIC";

    /** The constant page size*/
    private static final int DEFAULT_LIMIT = 10;

    /** Layout states: wine list, no results, offline screen, loading progress. */
    private static final int STATE_WINES = 1;

    private static final int STATE_NO_RESULTS = 2;

    private static final int STATE_OFFLINE = 3;

    private static final int STATE_LOADING = 4;

    /** The search category.*/
    public SearchCategory searchCategory;

    /**
     * Read from the fragment arguments in onCreate; it stays null when no arguments were passed.
     */
    public PopularCategoryItems.Variant popularCategory;

    /** The wine list view.*/
    public RecyclerView resultsList;

    /** The no result text.*/
    public TextView noWineMatchText, noWineMerchantText;

    /** The offline screen texts.*/
    public TextView offlineErrorText, offlineTryAgainText;

    /**
     * Taken from the host in onCreateView. When non-null, loadNextPage uses the explore API
     * limited to this merchant, filter requests carry its id, and applySearchFilters sets no
     * minimum rating.
     */
    public Merchant merchant;

    /** The loading progress.*/
    public ProgressBar loadingProgress;

    /** The RL offline screen.*/
    public ViewGroup offlineScreen;

    /** The no result wrapper.*/
    public RelativeLayout noResultWrapper, topLayout;

    /**
     * Scroll listener that pages by DEFAULT_LIMIT items; it is reset whenever loading goes back to
     * the first page, and its state is saved in onSaveInstanceState.
     */
    public PagingScrollHelper pagingHelper;

    /** The host activity. */
    public SearchFragmentHost host;

    /** The image loader. */
    @Inject
    public Tracker imageLoader;

    /** Loads the search suggestions.*/
    public SuggestionLoader suggestionLoader;

    /**
     * Queue that refreshSearch adds SearchRequest jobs to when a grape, style or country filter is
     * active.
     */
    @Inject
    public JobQueue searchLoader;

    /**
     * Retrofit interface used for the merchant explore request and for the grape and country
     * lookups that follow a WineListEvent.
     */
    @Inject
    public SoltatorGoRestInterface restApi;

    /** The current query.*/
    public String query;

    /**
     * Text passed to the SuggestionLoader and saved to search history; onQueryTextChange sets it
     * together with query under the fragment lock.
     */
    public String searchText;

    /** The last query that had no results.*/
    public String lastQuery = "";

    /**
     * Offset of the last page requested. loadNextPage drops a repeated non-zero offset, and a
     * positive value makes an empty displayResults call post a task instead of showing the empty
     * state.
     */
    public long currentOffset;

    /**
     * Set to FULL in onCreateView when remote config asks for the price view, and recomputed by
     * every displayResults call that has results.
     */
    public String presentationType;

    /**
     * True while a filter SearchRequest is outstanding, so refreshSearch does not queue a second
     * one; both event handlers clear it.
     */
    public boolean searchRequested;

    /**
     * Makes refreshSearch reload the text query even while a filter is set; the WineListEvent
     * handler sets it when no vintages came back, and loadNextPage clears it.
     */
    public boolean forceReload;

    public boolean isLoadingPage;

    /**
     * Background thread and its handler are created together by setSearchThreadActive(true) and
     * nulled together when it is turned off, so a non-null handler means the thread is running.
     */
    public HandlerThread searchThread;

    public Handler searchHandler;

    /**
     * Created by displayResults the first time results are shown and reused for later pages and
     * queries.
     */
    public ReviewSectionHolder resultsAdapter;

    /**
     * Holds the presentation_type key that onCreateView writes and displayResults reads back in
     * the basic category.
     */
    @Inject
    public SharedPreferences prefs;

    /** The items shown when no filter is selected.*/
    public ArrayList searchItems = null;

    public List<WineType> wineTypes;

    public List<WineStyle> wineStyles;

    public List<Grape> grapes;

    public List<Country> countries;

    public List<Region> regions;

    /**
     * Active filters. applySearchFilters checks them in the order grape, style, region, country;
     * refreshSearch uses grape, style and country; in each case only the first non-null one is
     * applied.
     */
    public Grape grapeFilter;

    public WineStyle wineStyleFilter;

    public Country countryFilter;

    public Region regionFilter;

    /**
     * Suggestion groups. Outside the basic category, hasAnyResults is true when any of these five
     * lists is non-empty, and a newly created adapter is loaded with them.
     */
    public ArrayList wineSuggestions;

    public ArrayList regionSuggestions;

    public ArrayList countrySuggestions;

    public ArrayList styleSuggestions;

    public ArrayList grapeSuggestions;

    /**
     * Pending merchant explore request. loadNextPage starts a new one only while this is null,
     * both callbacks clear it, and onDestroy cancels it.
     */
    public Call<ExploreResult> exploreCall = null;

    public final ScrollOrRefreshTask retryRunnable = new ScrollOrRefreshTask(this, 0);

    /**
     * The same instance is posted on every query change, so the removeCallbacksAndMessages call
     * before it replaces any search still queued.
     */
    public final androidx.activity.TaskRunnable searchRunnable = new androidx.activity.TaskRunnable(this, 28);

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both arguments are optional and getSerializable gives null when a key is absent; a null
        // searchCategory then counts as non-basic in every check below.
        if (getArguments() != null) {
            searchCategory = (SearchCategory) getArguments().getSerializable("keyConfigSearchCategory");
            popularCategory = (PopularCategoryItems.Variant) getArguments().getSerializable("keyConfigPopularCategory");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflates the layout whose list, empty, offline and progress children setLayoutState
        // later finds by id through topLayout.
        final View root = inflater.inflate(R.layout.merchant_change_winerecyclerview, container, false);
        // host is assigned in onAttach, which the fragment lifecycle runs before this method.
        merchant = host.getMerchant();

        resultsList = (RecyclerView) root.findViewById(R.id.listviewWineListActivity);

        final TextView noWineFound = (TextView) root.findViewById(R.id.no_wine_found_TextView);
        noWineMerchantText = (TextView) root.findViewById(R.id.no_wine_found_merchant_TextView);
        noWineMatchText = (TextView) root.findViewById(R.id.no_wine_match_TextView);
        loadingProgress = (ProgressBar) root.findViewById(R.id.list_loadingProgress);
        offlineScreen = (ViewGroup) root.findViewById(R.id.rlOfflineScreen);

        offlineErrorText = (TextView) offlineScreen.findViewById(R.id.txtErrorMessage);
        offlineTryAgainText = (TextView) offlineScreen.findViewById(R.id.txtTryAgain);

        final View retryBtn = root.findViewById(R.id.btnRetry);
        final TextView newS = (TextView) root.findViewById(R.id.try_new_serach_TextView);
        final TextView searchAll = (TextView) root.findViewById(R.id.search_all_of_soltator_TextView);
        noResultWrapper = (RelativeLayout) root.findViewById(R.id.no_result_wrapper);

        topLayout = (RelativeLayout) root.findViewById(R.id.rl_top);

        // Pages are DEFAULT_LIMIT (10) items, and the helper calls back into this fragment as its
        // Callbacks.
        pagingHelper = new PagingScrollHelper(this, null);
        pagingHelper.setPageSize(DEFAULT_LIMIT);
        resultsList.addOnScrollListener(pagingHelper);

        // The offline screen starts hidden; only showError and showOfflineState show it again.
        offlineScreen.setVisibility(View.GONE);

        // Without a merchant, the merchant-specific text and the search-everywhere link are
        // hidden, and a generic no-wines message is used instead.
        if(merchant == null) {
            noWineFound.setText(R.string.no_wines_found);
            noWineMerchantText.setVisibility(View.GONE);
            searchAll.setVisibility(View.GONE);
        }

        retryBtn.setOnClickListener(new ActionClickListener(this, 6));

        topLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),android.R.color.transparent));

        searchAll.setOnClickListener(new app.clicks.ActionClickListener(this, 11));
        newS.setOnClickListener(new TaggedClickListener(this,9));

        RemoteConfigHelper rc = RemoteConfigHelper.getInstance();

        // When the remote value default_price_view equals price_view, ignoring case, FULL is
        // chosen and saved, so displayResults reads it back in the basic category.
        if ("price_view".equalsIgnoreCase(rc.getString("default_price_view"))) {
            presentationType = "FULL";
            prefs.edit().putString("presentation_type", presentationType).apply();
        }

        return root;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Notifies the host once the activity and this fragment's views both exist.
        host.onSearchReady();
    }

    @Override
    public void onAttach(final Context ctx)
    {
        super.onAttach(ctx);
        // An activity that does not implement SearchFragmentHost makes the cast throw; the
        // exception is only logged, and host keeps its previous value.
        try
        {
            host = (SearchFragmentHost) ctx;

        }
        catch (final Exception e)
        {
            Log.e("SearchAllSoltatorFragment", "Exception", e);
        }
    }


    @Override
    public final void onDestroy()
    {
        // getSuggestionLoader creates a loader first if none exists, then any pending suggestion
        // load is cancelled.
        getSuggestionLoader().cancel();

        // Cancels an unfinished merchant explore request along with the fragment.
        if (exploreCall != null) {
            exploreCall.cancel();
        }

        super.onDestroy();
    }

    /**
     * Receives the vintages found for the selected grape, wine style or country.
     * @param event The event holding the vintages and the selected filter ids.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final WineListEvent event)
    {
        // Events reach every registered subscriber, so only those whose targetClass is exactly
        // this class are handled.
        if (event.targetClass != this.getClass()) {
            return;
        }

        final List<Vintage> vintages = event.vintages;
        final List<Long> styleIds = event.wineStyleIds;
        final List<String> countryCodes = event.countryCodes;
        final List<Long> grapeIds = event.grapeIds;

        Grape grape = null;
        WineStyle style = null;
        Country country = null;

        // Only the first entry of one list is resolved. Grape ids always win, style ids count only
        // when no grape filter is set, and country codes only when neither a grape nor a style
        // filter is set. Example: grapeIds empty, styleIds [5] and grapeFilter null load the style
        // with id 5 and leave grape and country null.
        if (!grapeIds.isEmpty()) {
            grape = AppDatabase.getGrapeDao().queryBuilder().where(GrapeDao.Properties.Id.eq(grapeIds.get(0))).unique();
        } else if (grapeFilter == null && !styleIds.isEmpty()) {
            style = AppDatabase.getWineStyleDao().queryBuilder().where(WineStyleDao.Properties.Id.eq(styleIds.get(0))).unique();
        } else if (grapeFilter == null && wineStyleFilter == null && !countryCodes.isEmpty()) {
            country = AppDatabase.getCountryDao().queryBuilder().where(CountryDao.Properties.Code.eq(countryCodes.get(0))).unique();
        }

        // Clears the flag set by refreshSearch, so the next filter change can queue a new request.
        searchRequested = false;

        // The reported card type comes from the filter fields, not from the event lists; with no
        // grape or style filter it reports Country.
        if (merchant == null) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_CARD_SHOW, "Type", grapeFilter != null ? "Grape"
                    : wineStyleFilter != null ? "Regional Style" : "Country");
        }

        // A grape and a country without a largest region first need a REST lookup, whose callback
        // is given the vintages and the resolved filters. Every other case is shown at once with
        // no deep-dive data.
        if (vintages != null)
        {
            if (grape != null) {
                restApi.getGrape(grape.getId()).enqueue(new GrapeDeepdiveCallback(this, vintages, grape, style, country));
            } else if (country != null && country.getLargestRegion() == null) {
                restApi.getCountry(country.getCode()).enqueue(new CountryCallback(this, vintages, grape, style, country));
            } else {
                showFilterResults(country, grape, style, null, vintages);
            }
        }
        else
        {
            // A null vintage list clears the grape, style and country filters and forces a reload,
            // so onQueryTextChange runs the plain text query again.
            grapeFilter = null;
            wineStyleFilter = null;
            countryFilter = null;
            forceReload = true;

            onQueryTextChange(query);
        }
    }

    /**
     * Shows the empty state when the event targets this fragment.
     * @param event The received event.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ListRefreshEvent event)
    {
        // Uses equals on this class, so an event with a null targetClass is ignored.
        if (getClass().equals(event.targetClass)) {
            searchRequested = false;
            showNoResults();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the paging position with the saved fragment state.
        pagingHelper.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Events are delivered only between this registration and the unregister call in onStop,
        // so results that arrive while the fragment is stopped are missed.
        EventBus.getDefault().register(this);
    }


    @Override
    public final void onPause()
    {
        super.onPause();
        // Stops the background search thread and drops any queued search; the next
        // onQueryTextChange starts a new thread.
        setSearchThreadActive(false);
    }

    @Override
    public final void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void applySearchFilters()
    {
        final Context ctx = getContext();
        final ExploreSearchParams explore = new ExploreSearchParams(ctx);

        // Merchant searches set no minimum rating, while other searches require 3.0 or more.
        explore.minRating = merchant != null ? null : Float.valueOf(3.0F);
        explore.merchantId = merchant != null ? Long.valueOf(merchant.getId()) : null;

        // Prioritization: grape, wine style, region, whole country.
        if (grapeFilter != null) {
            // Each branch sets exactly one list before launching, so a grape filter overrides any
            // style, region or country filter. With no filter set, nothing is launched.
            explore.grapes = new ArrayList<>(Collections.singletonList(grapeFilter.getId()));
            explore.launchResults();
        } else if (wineStyleFilter != null) {
            explore.styles = new ArrayList<>(Collections.singletonList(wineStyleFilter.getId()));
            explore.launchResults();
        } else if (regionFilter != null) {
            explore.regions = new ArrayList<>(Collections.singletonList(regionFilter.getId()));
            explore.launchResults();
        } else if (countryFilter != null) {
            explore.countries = new ArrayList<>(Collections.singletonList(countryFilter.getCode()));
            explore.launchResults();
        }
    }

    @Override
    public final void onQueryTextChange(final String query)
    {
        // The thread may have been torn down in onPause, so it is created again before the handler
        // is used below.
        setSearchThreadActive(true);
        // Cancels loads already running and removes any queued search, so only the newest text is
        // searched.
        getSuggestionLoader().cancel();
        searchHandler.removeCallbacksAndMessages(null);

        // Both text fields are written, and the runnable is posted, under the same fragment lock
        // that displayResults and onSuggestionsLoaded take.
        synchronized(this) {
            this.searchText = query;
            this.query = query;
            searchHandler.post(searchRunnable);
        }
    }

    @Override
    public final void loadNextPage(final long offset)
    {
        // If the query has been cleared, we should reset the current offset.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            currentOffset = DEFAULT_OFFSET;
            pagingHelper.reset();
            return;
        }

        // Do not load again while the adapter is still pending for the same query.
        if (searchCategory == SearchCategory.SEARCH_SUGGESTIONS_PARTIAL_EXACT && resultsAdapter != null &&
                ((resultsAdapter.state != null && resultsAdapter.state.pending) && !TextUtils.isEmpty(query) &&
                 query.equalsIgnoreCase(resultsAdapter.state != null ? resultsAdapter.state.query : null)))
        {
            return;
        }

        // Repeated requests for the same non-zero page are dropped, while offset 0 always reloads.
        // Example: with currentOffset 2, offset 2 returns here and offset 3 continues.
        if (offset != DEFAULT_OFFSET && currentOffset == offset) {
            return;
        }

        if (offset != DEFAULT_OFFSET && resultsAdapter != null) {
            resultsList.post(new DispatchRunnable(this, 22));
        }

        currentOffset = offset;

        // Without a merchant, the SuggestionLoader fetches getPageSize() items at this offset. The
        // spinner and the empty-list reset below happen only when loadSuggestions returns true.
        if (merchant == null)
        {
            forceReload = false;
            if (NetworkUtils.isOnline())
            {
                setViewVisibility(View.GONE, offlineScreen);

                final SuggestionLoader loader = getSuggestionLoader();
                final int limit = pagingHelper.getPageSize();
                final boolean started = loader.loadSuggestions(searchText, limit, offset);

                // Only the first page shows the loading state; later pages keep the current list
                // on screen.
                if (started && offset == DEFAULT_OFFSET) {
                    setViewVisibility(View.VISIBLE, loadingProgress);
                    setLayoutState(topLayout, STATE_LOADING);
                }

                // With suggestion groups already present, the first page clears the list through
                // showEmptyResults; for later offsets that call returns at once.
                if (started && hasAnyResults()) {
                    showEmptyResults(offset);
                }
            }
            else
            {
                showOfflineState();
            }
        }
        else
        {
            forceReload = false;
            if (NetworkUtils.isOnline())
            {
                setViewVisibility(View.GONE, offlineScreen);

                // Merchant path: the first page shows the loading state, and existing groups are
                // cleared for the first page, before the explore request is sent.
                if (offset == DEFAULT_OFFSET) {
                    setViewVisibility(View.VISIBLE, loadingProgress);
                    setLayoutState(topLayout, STATE_LOADING);
                }

                if (hasAnyResults()) {
                    showEmptyResults(offset);
                }

                final Callback<ExploreResult> callback = new Callback<ExploreResult>()
                {
                    @Override
                    public void onResponse(final Call<ExploreResult> call, final Response<ExploreResult> response)
                    {
                        // Responses that arrive after the activity is gone or finishing are
                        // dropped without touching the views.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        final View loadingProgress = SearchAllSoltatorFragment2.this.loadingProgress;

                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.GONE);
                        }

                        // Clearing the pending call lets the next loadNextPage start a new
                        // request.
                        exploreCall = null;

                        if (response.isSuccessful())
                        {
                            final ExploreResult result = response.body();
                            // A successful response with no body does nothing beyond hiding the
                            // spinner.
                            if (result == null) {
                                return;
                            }

                            // The second argument is whether no merchant is set, which is false on
                            // this merchant path.
                            final PriceAvailabilityRepository.ExploreResultHolder holder =
                                    PriceAvailabilityRepository.parseExploreResult(result, merchant == null);
                            final ArrayList<Vintage> vintages = VintageUtils.toVintages(holder.wines);

                            // Only a first page that found wines is saved as a search history
                            // entry with the current text.
                            if (offset == DEFAULT_OFFSET && !vintages.isEmpty()) {
                                final WineSearchHistory item = new WineSearchHistory();
                                item.setText(searchText);

                                AppDatabase.getInstance().getWineSearchHistoryDao().insertOrReplace(item);
                            }

                            exploreCall = null;
                            synchronized(SearchAllSoltatorFragment2.this) {
                                // Shown under the fragment lock, as on the suggestion path; true
                                // makes displayResults report the item count to the paging helper.
                                displayResults(SuggestionLoader.buildItems(vintages, holder.prices), true);
                            }
                        }
                        else if (response.errorBody() != null)
                        {
                            exploreCall = null;
                            try
                            {
                                // The error body is read as JSON with error.message, which is
                                // shown as a toast; any read or parse failure shows the
                                // exception's message instead.
                                final JSONObject errorObject = new JSONObject(response.errorBody().string());
                                final String message = errorObject.getJSONObject("error").getString("message");

                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                            catch (final Exception e)
                            {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(final Call<ExploreResult> call, final Throwable t)
                    {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // A failed request shows the error screen and frees the slot for a new
                        // request.
                        showError(SearchAllSoltatorFragment2.this, t);
                        exploreCall = null;
                    }
                };

                // Only one explore request runs at a time; a call made while one is pending starts
                // nothing, and its callback is discarded.
                if (exploreCall == null) {
                    // The skip is offset times 20 and the limit is 20; for example, offset 3 asks
                    // for items 60 to 79. The merchant id, the query text and the minimum rating
                    // counts from CoreApplication are passed along.
                    exploreCall = restApi.explore((int) (offset * 20L), 20,
                                                  null, null, null, null, null, null,
                                                  Collections.singletonList(merchant.getId()), null, null, null,
                                                  null, null, null, null, null,
                                                  null, null, null, null, null,
                                                  null, null, null, null, null,
                                                  CoreApplication.getExploreMinRatingCount(),
                                                  null, null, null, null, null, this.query,
                                                  null, null, false, null,
                                                  null, null, false, null, CoreApplication.getMinRatingsCountVintages());
                    exploreCall.enqueue(callback);
                }
            }
            else
            {
                showOfflineState();
            }
        }
    }

    /**
     * Turning it on while a handler exists does nothing. Turning it off removes queued work, asks
     * the thread to quit after messages already due, and drops both references, so the next
     * activation builds a fresh thread.
     */
    public final void setSearchThreadActive(final boolean active)
    {
        if (active)
        {
            if (searchHandler == null)
            {
                searchThread = new HandlerThread("SearchThread");
                searchThread.start();

                searchHandler = new Handler(searchThread.getLooper());
            }
        }
        else if (searchHandler != null)
        {
            searchHandler.removeCallbacksAndMessages(null);

            searchThread.quitSafely();

            searchThread = null;
            searchHandler = null;
        }
    }

    /**
     * Shows the result list and hides the no result wrapper.
     * @param fragment The fragment to update.
     */
    public static void showResultsList(final SearchAllSoltatorFragment2 fragment)
    {
        setViewVisibility(View.GONE, fragment.noResultWrapper);
        setViewVisibility(View.VISIBLE, fragment.resultsList);
    }

    /**
     * Reloads the query, shows the default items, or requests the wines for the selected filter.
     * @param fragment The fragment to update.
     */
    public static void refreshSearch(final SearchAllSoltatorFragment2 fragment)
    {
        // Reloads from the first page when the trimmed query is non-blank and either a merchant is
        // set or no grape, style or country filter is active, or whenever forceReload is set.
        // query is trimmed before forceReload is checked, so it must be non-null here. Example:
        // the text merlot with no merchant and a grape filter, and forceReload false, skips the
        // reload and reaches the filter branch.
        if (!TextUtils.isEmpty(fragment.query.trim()) && (fragment.merchant != null ||
                fragment.wineStyleFilter == null && fragment.grapeFilter == null && fragment.countryFilter == null)
                || fragment.forceReload)
        {
            fragment.currentOffset = DEFAULT_OFFSET;
            fragment.pagingHelper.reset();

            fragment.loadNextPage(DEFAULT_OFFSET);
        }
        else if (fragment.grapeFilter == null && fragment.wineStyleFilter == null && fragment.countryFilter == null)
        {
            // Blank text with no filter shows the default searchItems in a SearchItemsAdapter.
            fragment.resultsList.setAdapter(new SearchItemsAdapter(fragment.searchItems, new ListenerAdapter(fragment, 18),
                                                                   fragment.imageLoader));
        }
        else
        {
            fragment.host.showLoadingIndicator();

            setViewVisibility(View.GONE, fragment.resultsList);
            setViewVisibility(View.GONE, fragment.offlineScreen);

            setLayoutState(fragment.topLayout, STATE_LOADING);
            setViewVisibility(View.VISIBLE, fragment.loadingProgress);

            // In the partial-exact category with existing groups, paging is reset and the list is
            // cleared while the filter request runs.
            if (fragment.searchCategory == SearchCategory.SEARCH_SUGGESTIONS_PARTIAL_EXACT && fragment.hasAnyResults()) {
                fragment.currentOffset = DEFAULT_OFFSET;
                fragment.pagingHelper.reset();

                fragment.showEmptyResults(fragment.currentOffset);
            }

            // searchRequested stops a second request from being queued until a WineListEvent or
            // ListRefreshEvent clears it.
            if (!fragment.searchRequested)
            {
                if (fragment.merchant != null)
                {
                    // Merchant filter requests carry the merchant id and a single id list, chosen
                    // from the first non-null of grape, style and country, and ask for 5 items
                    // from offset 0 with paging turned off.
                    final SearchRequest request = new SearchRequest(null, null, null,
                            Long.valueOf(fragment.merchant.getId()), fragment.getClass());

                    if (fragment.grapeFilter != null)
                    {
                        final List<Long> ids = Collections.singletonList(fragment.grapeFilter.getId().longValue());
                        request.grapeIds.clear();
                        request.grapeIds.addAll(ids);
                    }
                    else if (fragment.wineStyleFilter != null)
                    {
                        final List<Long> ids = Collections.singletonList(fragment.wineStyleFilter.getId().longValue());
                        request.wineStyleIds.clear();
                        request.wineStyleIds.addAll(ids);
                    }
                    else if (fragment.countryFilter != null)
                    {
                        final String code = fragment.countryFilter.getCode();
                        request.countryCodes.clear();
                        request.countryCodes.add(code);
                    }

                    request.offset = DEFAULT_OFFSET;
                    request.pageSize = 5;
                    request.wineListViewMode = 1;

                    request.pagingEnabled = false;
                    request.firstPage = false;
                    fragment.searchLoader.add(request);
                }
                else
                {
                    // Without a merchant, only one of grape, style or country is passed and the
                    // others are null, in that priority order.
                    final Grape grape = fragment.grapeFilter;
                    final WineStyle style = grape != null ? null : fragment.wineStyleFilter;
                    final Country country = grape == null && fragment.wineStyleFilter == null ? fragment.countryFilter : null;

                    fragment.searchLoader.add(new SearchRequest(grape, style, country, fragment.getClass()));
                }

                fragment.searchRequested = true;
            }
        }
    }

    public static void finishSearch(final SearchAllSoltatorFragment2 fragment)
    {
        final SearchView view = fragment.host.getSearchView();
        view.setText("");

        setViewVisibility(View.GONE, fragment.noResultWrapper);
        setViewVisibility(View.GONE, fragment.resultsList);

        view.close();
    }

    public static void showError(final SearchAllSoltatorFragment2 fragment, final Throwable t)
    {
        // Each error is recorded with Firebase Crashlytics, with its message stored as a custom
        // key, before the views change.
        final FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();

        reporter.setCustomKey("error", t.getMessage());
        reporter.recordException(t);

        setViewVisibility(View.GONE, fragment.loadingProgress);
        setLayoutState(fragment.topLayout, STATE_OFFLINE);

        final View offlineScreen = fragment.offlineScreen;
        if (offlineScreen != null)
        {
            offlineScreen.setVisibility(View.VISIBLE);

            // Chooses the networkconnectivity strings when the device reports it is online, and
            // the no-internet strings otherwise.
            if (NetworkUtils.isOnline())
            {
                fragment.offlineErrorText.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
                fragment.offlineTryAgainText.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
            }
            else
            {
                fragment.offlineErrorText.setText(fragment.getResources().getString(R.string.no_internet_connection));
                fragment.offlineTryAgainText.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    /**
     * Shows only the child of the layout that matches the given state.
     * @param layout The top layout.
     * @param state One of the STATE_ constants.
     */
    public static void setLayoutState(final RelativeLayout layout, final int state)
    {
        // Finds the four children by id inside layout, so layout must contain all of them. A known
        // state shows exactly one child, and any other value hides all four. Example:
        // STATE_LOADING shows only the progress view. A null layout is skipped.
        if (layout != null) {
            layout.findViewById(R.id.listviewWineListActivity).setVisibility(state == STATE_WINES ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.no_result_wrapper).setVisibility(state == STATE_NO_RESULTS ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.rlOfflineScreen).setVisibility(state == STATE_OFFLINE ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.progress).setVisibility(state != STATE_LOADING ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Ignores null views, so callers can pass fields that are not bound yet.
     */
    private static void setViewVisibility(final int visibility, final View view)
    {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final void showOfflineState()
    {
        // Outside the basic category, being offline with at least three characters of text either
        // clears the current list or shows the no-results state, and shorter text changes nothing.
        // The basic category shows the offline screen with the no-internet strings.
        if (searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC)
        {
            if (!TextUtils.isEmpty(searchText) && searchText.length() >= 3)
            {
                if (hasAnyResults()) {
                    showEmptyResults(currentOffset);
                } else {
                    showNoResults();
                }
            }
        }
        else
        {
            setLayoutState(topLayout, STATE_OFFLINE);
            if (offlineScreen != null) {
                offlineScreen.setVisibility(View.VISIBLE);

                offlineErrorText.setText(getResources().getString(R.string.no_internet_connection));
                offlineTryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    public final void showNoResults()
    {
        // Shows the no-results layout and hides the list and spinner before filling in the message
        // text.
        host.showLoadingIndicator();
        setLayoutState(topLayout, STATE_NO_RESULTS);

        setViewVisibility(View.GONE, loadingProgress);
        setViewVisibility(View.GONE, resultsList);
        setViewVisibility(View.VISIBLE, noResultWrapper);

        // Only a merchant with a non-empty name updates the merchant line.
        if (merchant  != null && !TextUtils.isEmpty(merchant.getName()))
        {
            noWineMerchantText.setText(merchant.getName());
        }

        // The message puts the query inside a grey font tag and is parsed with Html.fromHtml;
        // afterwards the query is recorded in lastQuery.
        String noResultAt = "<font color=#a8a5a3>" + getResources().getString(R.string.we_did_not_find_any_wines_matching) +
                "<br>\"" + query + "\"</font>";
        if (noWineMatchText != null) {
            noWineMatchText.setText(Html.fromHtml(noResultAt));
        }

        lastQuery = query;
    }

    public final void showFilterResults(final Country country, final Grape grape, final WineStyle style, final GrapeDeepdive deepdive,
            final List<Vintage> vintages)
    {
        setViewVisibility(View.GONE, offlineScreen);
        setLayoutState(topLayout, STATE_WINES);

        // The partial-exact category feeds filter results into the shared ReviewSectionHolder,
        // trying to create it first through showEmptyResults, then posts the update to the list.
        // Other categories replace the adapter with a new FilteredResultsAdapter.
        if (searchCategory == SearchCategory.SEARCH_SUGGESTIONS_PARTIAL_EXACT)
        {
            if (resultsAdapter == null) {
                showEmptyResults(DEFAULT_OFFSET);
            }

            if (resultsAdapter != null) {
                resultsList.post(new SearchResultsUpdater(country, grape, style, this, deepdive, vintages));
            }
        }
        else
        {
            final FilteredResultsAdapter adapter = new FilteredResultsAdapter((AppCompatActivity) getActivity(), getActivity().getSupportFragmentManager(),
                                                                              vintages, grape, style, country, merchant, deepdive, query);
            resultsList.setAdapter(adapter);
        }

        // A grape lookup signal is queued when a grape is shown, otherwise a style signal when a
        // style is shown; a country sends no signal.
        if (grape != null)
        {
            // Sends a successful grape lookup to the server.
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, grape.getId()));
        } else if (style != null) {
            // Sends a successful style lookup to the server.
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_STYLE_LOOKUP, style.getId()));
        }

        logSuggestionShown(grape, style, regionFilter);
    }

    /**
     * Logs the suggestion type.
     * @param grape Selected grape.
     * @param style Selected style.
     * @param region Selected region.
     */
    public static void logSuggestionShown(final Grape grape, final WineStyle style, final Region region)
    {
        // Uses the first non-null of grape, style and region, and falls back to wine_country when
        // all three are null.
        final String option = grape != null ? "grape" : style != null ? "wine_style" : region != null ? "region" : "wine_country";

        Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_SUGGESTION_SHOW, "suggestion_type", option);
    }

    public final void logSearchResults(final int count)
    {
        // Reports the result count together with the current presentation name and search text.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH, "Number of results", count,
                "Current view", presentationType, "Search query", searchText);
    }

    public final void showEmptyResults(final long offset)
    {
        // Only the first page resets the list.
        if (offset != DEFAULT_OFFSET) {
            return;
        }

        // For the first page, hides the spinner and shows the list layout, then displays an empty
        // list with false, so the paging helper is not told about added items outside the basic
        // category.
        setViewVisibility(View.GONE, loadingProgress);
        setLayoutState(topLayout, STATE_WINES);

        displayResults(new ArrayList<>(), false);
    }

    /**
     * Lazily loads the SuggestionLoader instance.
     * @return The created SuggestionLoader instance.
     */
    public final synchronized SuggestionLoader getSuggestionLoader()
    {
        // Synchronized so that only one loader is created; its anonymous callbacks keep a
        // reference to this fragment.
        if (suggestionLoader == null)
        {
            suggestionLoader = new SuggestionLoader(new SuggestionLoader.SuggestionLoaderCallbacks()
            {
                @Override
                public void onError(final LoadError error)
                {
                    showError(SearchAllSoltatorFragment2.this, error);
                }

                @Override
                public void onSuggestionsLoaded(final long offset, final String query, final ArrayList suggestions)
                {
                    // The text is read before the lock is taken, so items are built with the text
                    // current at that moment, which can differ from the query the loader was
                    // given.
                    final String currentQuery = searchText;
                    synchronized(SearchAllSoltatorFragment2.this) {
                        final ArrayList<SearchListItem> views = new ArrayList<>();
                        // The raw list is cast, so it must hold SuggestionEntry objects; each one
                        // becomes a SuggestionItemView.
                        for (final SuggestionLoader.SuggestionEntry entry : (ArrayList<SuggestionLoader.SuggestionEntry>) suggestions) {
                            views.add(new SuggestionItemView(entry, currentQuery,
                                    new com.facebook.appevents.ml.CallbackDispatcher(SearchAllSoltatorFragment2.this, 27)));
                        }

                        displayResults(views, true);
                    }

                    // Handle visibility
                    if (searchCategory == SearchCategory.SEARCH_SUGGESTIONS_BASIC)
                    {
                        // Only the basic category with at least one suggestion shows the search
                        // list; every other case calls showLoadingIndicator.
                        if (suggestions.size() > 0) {
                            host.showSearchList();
                        } else {
                            host.showLoadingIndicator();
                        }
                    } else {
                        host.showLoadingIndicator();
                    }

                    // For each entry, collects the id of the vintage that matches the text and
                    // skips entries with no match. The ids go to loadPrices with an updater
                    // holding the offset and the suggestions.
                    final ArrayList<Long> ids = new ArrayList<>();
                    for (final SuggestionLoader.SuggestionEntry entry : (ArrayList<SuggestionLoader.SuggestionEntry>) suggestions) {
                        // Gets the matching vintage based on user query.
                        final Vintage vintage = SuggestionLoader.findMatchingVintage(searchText, entry.wine.vintages);
                        if (vintage != null) {
                            ids.add(vintage.getId());
                        }
                    }

                    PriceAvailabilityRepository.loadPrices(ids, new PriceAvailabilityUpdater(offset, SearchAllSoltatorFragment2.this, suggestions));

                    // isLoadingPage is cleared only when the first page arrives.
                    if (offset == DEFAULT_OFFSET) {
                        isLoadingPage = false;
                    }

                    final View loadingProgress = SearchAllSoltatorFragment2.this.loadingProgress;

                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean isFinishing()
                {
                    return getActivity() == null || getActivity().isFinishing();
                }
            });
        }

        return suggestionLoader;
    }

    /**
     * Returns whether we have any result available or not.
     * @return The result boolean.
     */
    public final boolean hasAnyResults()
    {
        // The basic category always reports false; other categories report true when any of the
        // five suggestion lists is non-null and non-empty.
        boolean res = false;

        if (searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC)
        {
            if ((wineSuggestions != null && !wineSuggestions.isEmpty()) || (grapeSuggestions != null && !grapeSuggestions.isEmpty()) ||
                    (regionSuggestions != null && !regionSuggestions.isEmpty())|| ((styleSuggestions != null && !styleSuggestions.isEmpty()) ||
                            (countrySuggestions != null && !countrySuggestions.isEmpty()))) {
                res = true;
            }
        }

        return res;
    }

    /**
     * Shows the given items, or the empty state when there is nothing to show.
     * @param items The items to show.
     * @param showPagingHint Whether the paging helper is told about the added items.
     */
    public final void displayResults(final List<SearchListItem> items, final boolean showPagingHint)
    {
        synchronized (this) {
            // Takes the results branch when suggestion groups exist, or when items is non-empty
            // and the list is bound. Otherwise, a later page posts a task to the list, a merchant
            // search shows the no-results screen, and other searches show the empty state with a
            // count of 0.
            if (hasAnyResults() || (items != null && items.size() > 0 && resultsList != null)) {
                // Non-basic categories always use BASIC. The basic category uses the saved
                // presentation_type, with BASIC as the fallback when nothing is saved.
                if (searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC)
                {
                    host.showLoadingIndicator();
                    presentationType = DEFAULT_PRESENTATION_TYPE;
                }
                else
                {
                    host.showSearchList();
                    presentationType = prefs.getString("presentation_type", null);
                }

                // Falls back to the basic presentation.
                if (presentationType == null) {
                    presentationType = DEFAULT_PRESENTATION_TYPE;
                }

                // Only non-merchant searches report counts to the host, passing the query length
                // or 0 when query is null.
                if (merchant == null && items != null) {
                    host.setResultCount(items.size(), query != null ? query.length() : 0);
                }

                setLayoutState(topLayout, STATE_WINES);

                final String currentQuery = query;

                // avoid setting up a new adapter/layout manager
                if (resultsAdapter != null && resultsList.getAdapter() instanceof ReviewSectionHolder)
                {
                    // Clearing pending lets loadNextPage request the same partial-exact query
                    // again.
                    if (searchCategory == SearchCategory.SEARCH_SUGGESTIONS_PARTIAL_EXACT) {
                        if (resultsAdapter.state != null) {
                            resultsAdapter.state.pending = false;
                        }
                    }

                    final ReviewSectionHolder adapter = resultsAdapter;
                    // The adapter's query is written under the adapter's own lock, and the items
                    // are passed to a runnable posted on the list.
                    synchronized(adapter) {
                        adapter.query = currentQuery;
                    }
                    resultsList.post(new com.facebook.bolts.DispatchRunnable(2, SearchAllSoltatorFragment2.this, currentQuery, items));
                }
                else
                {
                    // A new adapter is built with the presentation type, whether a merchant is
                    // set, this fragment as listener and the image loader. Outside the basic
                    // category it is then loaded with the five suggestion groups.
                    final ReviewSectionHolder adapter =
                            resultsAdapter = new ReviewSectionHolder((AppCompatActivity) getActivity(), items, currentQuery,
                                                                     ReviewSectionHolder.PresentationType.valueOf(presentationType),
                                                                     merchant != null, this, searchCategory, this.imageLoader);

                    if (merchant != null) {
                        adapter.setMerchantId(merchant.getId());
                    }

                    resultsList.setAdapter(resultsAdapter);

                    if (searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC)
                    {
                        if (resultsAdapter != null) {
                            resultsAdapter.applyResults(false, query, grapeSuggestions, regionSuggestions,
                                                        wineSuggestions, styleSuggestions, countrySuggestions);
                        }
                    }
                }

                logSuggestionShown(grapeFilter, wineStyleFilter, regionFilter);

                // The presentation ordinal picks the host button: 1 is the grid button, 2 the map
                // button and any other the list button. Example: ordinal 2 passes getMapButton to
                // setViewSelected with false.
                final int ordinal = ReviewSectionHolder.PresentationType.valueOf(presentationType).ordinal();
                final ImageView v = ordinal != 1 ? ordinal != 2 ? host.getListButton() : host.getMapButton() : host.getGridButton();

                host.setViewSelected(v, false);

                setViewVisibility(View.VISIBLE, resultsList);
                setViewVisibility(View.GONE, noResultWrapper);
                setViewVisibility(View.GONE, loadingProgress);
            } else if (currentOffset > DEFAULT_OFFSET) {
                resultsList.post(new ScrollOrRefreshTask(this, 1));
            } else if (merchant != null) {
                showNoResults();
            } else {
                host.setResultCount(0, query != null ? query.length() : 0);
                setLayoutState(topLayout, STATE_NO_RESULTS);

                // Sets the current merchant.
                if (merchant != null)
                {
                    resultsAdapter.setMerchantId(merchant.getId());
                }

                setViewVisibility(View.GONE, loadingProgress);
                setViewVisibility(View.GONE, resultsList);
                setViewVisibility(View.VISIBLE, noResultWrapper);

                final String noResultAt = "<font color=#a8a5a3>" + getResources().getString(R.string.we_did_not_find_any_wines_matching) + "<br>\"" +
                        this.query + "\"</font>";
                if (noWineMatchText != null) {
                    noWineMatchText.setText(Html.fromHtml(noResultAt));
                }
            }

            // Search analytics are sent only for non-merchant searches, counting the items or 0
            // when items is null.
            if (merchant == null) {
                logSearchResults(items != null ? items.size() : 0);
            }

            // The paging helper is always told about added items in the basic category, but in
            // other categories only when showPagingHint is true; showEmptyResults passes false, so
            // an emptied list is not counted as a page.
            if (searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC) {
                if (showPagingHint) {
                    pagingHelper.setAdded(items != null ? items.size() : 0);
                }
            } else {
                pagingHelper.setAdded(items != null ? items.size() : 0);
            }
        }
    }


    /**
     * Interface communication with the hosting activity.
     */
    public interface SearchFragmentHost
    {
        View getToolbarView();

        ImageView getListButton();

        ImageView getGridButton();

        ImageView getMapButton();

        SearchView getSearchView();

        /**
         * Returns the merchant that searches are limited to, or null for an unrestricted search;
         * onCreateView reads it once.
         */
        Merchant getMerchant();

        void setViewSelected(ImageView view, boolean selected);

        void trackEvent(String category, String value);

        void showLoadingIndicator();

        void showSearchList();

        /**
         * Receives the result count and the query length from displayResults.
         */
        void setResultCount(Integer result, Integer searchQueryLength);

        /**
         * Called from onActivityCreated, once this fragment's views exist.
         */
        void onSearchReady();
    }
}
