/*
 * Shows a user's wines in a RecyclerView backed by a cursor-based WineAdapter whose query comes
 * from the sort order, feedSettings.selection and the list owner's id. onCreate must run before
 * onCreateView, because it fills the SORT entry, the section decoration and the owner id that
 * onCreateView reads. Search text reaches the adapter filter through onQueryTextChange, and
 * EventBus events between onStart and onStop reapply decorations and the filter. When scrolling
 * settles, the visible vintages are looked up locally to queue label scan checks and to request
 * review activities, tracked in pendingReviewIds shared with ActivityReviewCallback.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.analytics.Analytics;
import javax.inject.Inject;
import app.data.DataHelper;
import app.database.AppDatabase;
import app.decorations.SectionHeaderDecoration;
import app.events.LabelScanUpdatedEvent;
import app.events.UserVintagesChangedEvent;
import app.events.WineListSyncEndedEvent;
import app.events.WineListUpdatedEvent;
import app.feed.WineAdapter;
import app.filters.FilterType;
import app.listeners.SearchQueryListener;
import app.listeners.WineListCallbacks;
import app.sorting.WineSortOrder;
import api.Tracker;
import app.ui2.ListUtils;
import app.ui2.SortPreferences;

import soltator.web.app.R;

public class WineListBaseFragment extends Fragment implements SearchQueryListener {
    public static final int INITIAL_POSITION = 0;

    public RecyclerView wineList;
    /**
     * Its cursor is also read by SectionHeaderCallbacks to place section headers.
     */
    public WineAdapter wineAdapter;
    public DataHelper dataHelper;
    @Inject
    public Tracker analytics;
    public SectionHeaderDecoration sectionDecoration;
    @Inject
    public SoltatorGoRestInterface restApi;
    /**
     * Null when the host activity does not implement WineListCallbacks; every use checks for that.
     */
    public WineListCallbacks callbacks;
    public TextView noMatchQuery;
    public SoltatorSwipeRefreshLayout swipeRefresh;
    public ViewGroup emptyView;
    public ViewGroup noMatchView;
    /**
     * Limits the screen-show analytics event to one per fragment instance.
     */
    public boolean statsSent;
    /**
     * The last search text; refreshDecorations and the empty-state observer reuse it.
     */
    public String searchQuery = null;
    /**
     * The owner of the list shown, resolved in onCreate and passed to the query built in
     * onCreateView.
     */
    public long currentUserId;

    /**
     * Local review ids already requested from the server. getImages skips them, and
     * ActivityReviewCallback removes a batch only when its request fails, so ids that succeed are
     * not requested again by this instance.
     */
    public final ArrayList pendingReviewIds = new ArrayList();

    /**
     * The SORT entry holds one string, an index into WineSortOrder.values().
     */
    public final HashMap<FilterType, ArrayList<String>> sortParams = new HashMap<>();

    // How the host screen shows the list (CellarListActivity: as the cellar)
    public final app.feed.FeedSettings feedSettings = new app.feed.FeedSettings();


    /**
     * Removing before adding keeps at most one copy of the decoration attached; the latest-wines
     * order shows no section headers. The current search query is applied again at the end.
     */
    public final synchronized void refreshDecorations() {
        wineList.removeItemDecoration(sectionDecoration);
        if (WineSortOrder.LATEST_WINES != wineAdapter.sortOption) {
            wineList.addItemDecoration(sectionDecoration);
        }
        wineAdapter.searchFilter.filter(searchQuery);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // A host that is not a WineListCallbacks makes the cast throw; the exception is swallowed
        // and callbacks stays null.
        try {
            callbacks = (WineListCallbacks) activity;
        } catch (Exception e) {


        }
    }

    @Override
    public final void onQueryTextChange(final String searchQuery) {
        this.searchQuery = searchQuery;
        wineAdapter.searchFilter.filter(searchQuery);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup parentlayout, final Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_wine_list, parentlayout, false);

        wineList = (RecyclerView) layout.findViewById(R.id.wine_list);
        emptyView = (ViewGroup) layout.findViewById(android.R.id.empty);
        noMatchView = (ViewGroup) layout.findViewById(R.id.no_match);
        noMatchQuery = (TextView) layout.findViewById(R.id.no_match_query);


        swipeRefresh = (SoltatorSwipeRefreshLayout) layout.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new com.facebook.appevents.ml.CallbackDispatcher(this, 22));

        FragmentActivity fa = getActivity();
        Resources resources = getResources();
        Resources resources1 = getResources();
        // Relies on onCreate having filled the SORT entry. A non-empty list picks the order by
        // index, so "2" gives WineSortOrder.values()[2]; an empty list is refilled from the saved
        // preference, but this view still uses LATEST_WINES.
        List<String> sortBy = sortParams.get(FilterType.SORT);
        WineSortOrder orderValue = sortBy.isEmpty() ? sortParams.put(FilterType.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(SortPreferences.getSortIndex("My wines")))))
                == null ? WineSortOrder.LATEST_WINES : WineSortOrder.LATEST_WINES : WineSortOrder.values()[Integer.parseInt(sortBy.get(0))];
        // The query is fixed when the view is created, for the user resolved in onCreate and the
        // host's feedSettings.selection.
        String query = com.soltator.UserVintageQueries.buildUserVintageQuery(resources1, orderValue, feedSettings.selection, "", currentUserId, true);
        wineAdapter = new WineAdapter(fa, resources, query);
        wineList.setHasFixedSize(true);
        wineList.setAdapter(wineAdapter);
        wineList.post(new androidx.compose.ui.platform.DispatchRunnable(this, 23));


        wineList.addOnScrollListener(scrollListener);


        // Switches between the list, the no-match view and the empty view whenever the adapter
        // data changes.
        wineAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                if (wineAdapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.GONE);
                    noMatchView.setVisibility(View.GONE);
                    // With a search query, an empty result shows the query in the no-match view;
                    // only a truly empty list reports onListEmpty to the host.
                    if (!TextUtils.isEmpty(searchQuery)) {
                        noMatchView.setVisibility(View.VISIBLE);
                        noMatchQuery.setText(searchQuery);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        if (callbacks != null) {
                            callbacks.onListEmpty();
                        }
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    noMatchView.setVisibility(View.GONE);
                    if (callbacks != null) {
                        callbacks.onListNotEmpty();
                    }
                }
            }
        });

        wineAdapter.userId = CoreApplication.getCurrentUserId();

        Bundle args = getArguments();
        // An "order_by" argument, when given, replaces the adapter's orderBy.
        if (args != null) {
            String orderBy = args.getString("order_by");
            if (orderBy != null) {
                wineAdapter.orderBy = orderBy;
            }
        }

        return layout;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        // One instance is kept for the fragment's whole life, so refreshDecorations can remove
        // exactly the decoration it added.
        sectionDecoration = new SectionHeaderDecoration(res.getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderCallbacks(this));

        // Seeds the sort from the preference saved for "My wines"; onCreateView reads this entry.
        sortParams.put(FilterType.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(SortPreferences.getSortIndex("My wines")))));

        // Another user's list (WishlistFragment) names that user in "arg_user_id"
        currentUserId = getArguments() != null && getArguments().getLong("arg_user_id") > 0 ? getArguments().getLong("arg_user_id") : CoreApplication.getCurrentUserId();
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerview, int i) {

            // Lookups run only once the list settles, not while it is still moving.
            if (i == RecyclerView.SCROLL_STATE_IDLE) {
                List<Long> ids = new ArrayList<>();
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerview.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerview.getLayoutManager()).findLastVisibleItemPosition();
                // Collects the adapter ids of every visible row, inclusive at both ends; for
                // example, rows 3 to 7 give five ids.
                for (; firstVisibleItemPosition <= lastVisibleItemPosition; firstVisibleItemPosition++) {
                    ids.add(wineAdapter.getItemId(firstVisibleItemPosition));
                }

                getImages(ids);
            }
        }
    };

    private void getImages(List<Long> ids) {
        if (!ids.isEmpty()) {
            // Loads the visible vintages by their local ids
            QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
            WhereCondition condition = UserVintageDao.Properties.Local_id.in(ids.toArray());
            queryBuilder.where(condition, new WhereCondition[0]);
            List<UserVintage> vintages = queryBuilder.list();


            if (vintages != null && !vintages.isEmpty()) {
                ArrayList<Long> labelScanIds = new ArrayList<>();
                ArrayList<Long> pendingReviewIds = new ArrayList<>();
                HashMap<Long, Long> vintageIdMap = new HashMap<>();

                for (UserVintage vintage : vintages) {

                    LabelScan scan = vintage.getLabelScan();
                    // Only label scans that have a database id are queued for a position check.
                    if (scan != null && scan.getId() != null) {
                        labelScanIds.add(vintage.getLabelScan().getId());
                    }

                    // A review is requested only when the vintage has a server id, its local
                    // review has an id, and no earlier request covers it; the map lets the
                    // callback link each review to its vintage's server id.
                    if (vintage.getId() != null && vintage.getLocal_review() != null && vintage.getLocal_review().getId() != null && !this.pendingReviewIds.contains(vintage.getLocal_review().getId())) {
                        pendingReviewIds.add(vintage.getLocal_review().getId());
                        vintageIdMap.put(vintage.getLocal_review().getId(), vintage.getId());
                    }
                }

                if (!labelScanIds.isEmpty()) {
                    CheckQueuedPositionWorker.enqueue(null, labelScanIds);


                }

                if (!pendingReviewIds.isEmpty()) {

                    // Ids are marked pending before the request is sent, so a scroll that settles
                    // while the request is in flight does not ask for them again.
                    this.pendingReviewIds.addAll(pendingReviewIds);
                    // The ids go out as one string joined by ListUtils.joinWithoutNulls, and the
                    // batch list goes to the callback so that an error clears only these ids.
                    restApi.geActivitiesReviews(ListUtils.joinWithoutNulls(pendingReviewIds)).enqueue(new ActivityReviewCallback(this, vintageIdMap, pendingReviewIds));
                }
            }
        }
    }

    /***************************
     * Lifecycle events
     **************************/
    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, because events posted while the fragment was
        // stopped were not received.
        refreshDecorations();

        // The item count sent is whatever the adapter holds at the first resume.
        if (!statsSent) {
            analytics.trackEvent(Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW, "List", "My wines", "Number of wines", wineAdapter.getItemCount());
            statsSent = true;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop; the unregister in onStop pairs with this
        // call.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineListUpdatedEvent event) {
        refreshDecorations();
        // swipeRefresh is null until onCreateView has run, so the spinner is stopped only when it
        // exists.
        if (swipeRefresh != null)
            swipeRefresh.setInRefreshState(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineListSyncEndedEvent event) {
        refreshDecorations();
        // A finished sync refreshes the list the same way and ends the pull-to-refresh spinner.
        if (swipeRefresh != null)
            swipeRefresh.setInRefreshState(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintagesChangedEvent event) {
        refreshDecorations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LabelScanUpdatedEvent event) {
        LabelScan scan = AppDatabase.getLabelScanDao().load(event.labelScanId);
        // A label scan update also triggers refreshDecorations.
        refreshDecorations();
    }
}
