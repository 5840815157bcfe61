/*
 * Loads one top list in the background and then fills the recommendations screen. doInBackground
 * fetches the list either by the fragment's topList id or, failing that, by a non-zero styleId,
 * stores it and saves its vintages. It also records per-vintage wishlist and cellar values in the
 * fragment's maps and requests price availability. onPostExecute shows the list, builds the
 * adapter from those maps, tracks analytics, replaces the stored rankings and asks for best
 * reviews through ReviewsLoadCallback, while a null result switches the flipper to the error view.
 */
package app.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.Analytics;
import app.database.AppDatabase;
import app.feed.RecommendationsAdapter;
import app.tips.WineTipsHelper;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.ResultParser;
import app.ui2.TopListStore;
import app.util.NetworkUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;

import soltator.web.app.R;

public final class TopListLoadTask extends AsyncTask<Void, Void, TopListBackend> {

    public final TopListRecommendationsFragment fragment;

    public TopListLoadTask(TopListRecommendationsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
        // Shows child 0 of the flipper while loading; onPostExecute later switches to child 1 on
        // success or child 2 on failure.
        fragment.flipper.setDisplayedChild(0);
    }

    @Override
    public final TopListBackend doInBackground(Void... v) {
        TopListBackend toplist = null;

        // When offline nothing is fetched and null is returned, which leads to the no-internet
        // message.
        if (NetworkUtils.isOnline()) {
            try {
                ArrayList<VintageBackend> toplistVintages = new ArrayList<>();
                TopListBackend topList = null;
                // A known topList id wins over styleId; with neither set, topList stays null and
                // the method returns null.
                if (fragment.topList != null) {

                    Response<TopListBackend> result = fragment.restInterface
                            .getTopList(fragment.topList.getId().toString()).execute();
                    if (result.isSuccessful()) {
                        // A successful single-list response is stored through TopListStore before
                        // its vintages are processed.
                        topList = result.body();
                        TopListStore.save(Collections
                                .singletonList(topList));
                    }

                } else if (fragment.styleId != 0) {
                    Response<List<TopListBackend>> result = fragment.restInterface.getTopListForWineStyle(
                            fragment.sessionId, fragment.styleId, true
                    ).execute();
                    if (result.isSuccessful()) {
                        List<TopListBackend> toplists
                                = result.body();
                        // Every returned list is stored, but only the first one is shown.
                        if (toplists != null && !toplists.isEmpty()) {

                            TopListStore.save(toplists);
                            if (!toplists.isEmpty()) {
                                topList = toplists.get(0);
                            }
                        }
                    }

                }

                if (topList != null) {

                    // The vintages are saved inside one transaction that is marked successful only
                    // after the loop completes; the finally ends it even when a save throws.
                    AppDatabase.beginTransaction();
                    try {
                        // Each item's vintage is saved through ResultParser and kept for the
                        // lookups that follow.
                        for (TopListItem item : topList.items) {
                            VintageBackend backend = item.getVintage();

                            ResultParser.saveVintage(backend, false);

                            // Collected as Vintage values so the wishlist lookup and price
                            // requests below can use their ids.
                            toplistVintages.add(backend);
                        }

                        AppDatabase.setTransactionSuccessful();
                    } finally {
                        AppDatabase.endTransaction();
                    }
                }

                for (Vintage vintage : toplistVintages) {
                    // We must check if user winelist contains this vintage:
                    QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
                    // Matches the current user's row for this vintage, fetching at most one.
                    queryBuilder.where(
                            UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                            new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintage.getId())});
                    queryBuilder.limit(1);
                    UserVintage userVintage = (UserVintage) queryBuilder.unique();


                    //If user has vintage, set isWishlisted to true otherwise false
                    if (userVintage != null) {
                        // updatedValues gets true when the row has a wishlist timestamp, and
                        // pendingRequests gets the row's cellar count; a vintage with no row gets
                        // false and 0.
                        fragment.updatedValues.put(vintage.getId(),
                                userVintage.getWishlisted_at() != null);
                        fragment.pendingRequests.put(vintage.getId(), userVintage.getCellar_count());
                    } else {
                        fragment.updatedValues.put(vintage.getId(), false);
                        fragment.pendingRequests.put(vintage.getId(), 0);
                    }
                }

                if (!toplistVintages.isEmpty()) {
                    // Sending PriceAvailability requests for loaded list of vintages.
                    List<Vintage> copy = new ArrayList<>();
                    copy.addAll(toplistVintages);

                    // The helper is replaced only when vintages were loaded; with an empty list
                    // the adapter later receives whatever the field already held.
                    fragment.wineTipsHelper = new WineTipsHelper(fragment.getActivity(),
                                    fragment.getFragmentManager());

                    // Price requests go out in chunks of at most 20 ids. For 45 vintages the loop
                    // builds the ranges [0,20), [20,40) and [40,45), three requests; 20 or fewer
                    // go out as a single request.
                    int subListBottomIndex = 20;
                    int subListTopIndex = 0;
                    int originalListSize = copy.size();

                    if (originalListSize > subListBottomIndex) {

                        while (subListTopIndex < originalListSize) {
                            // The upper bound is clamped to the list size, so the last chunk may
                            // be shorter.
                            if ((subListBottomIndex = subListTopIndex + 20) >
                                    originalListSize) {
                                subListBottomIndex = originalListSize;
                            }

                            List<Vintage> chunk = copy.subList(subListTopIndex,
                                    subListBottomIndex);
                            ArrayList<Long> vintagesIds = new ArrayList<>(chunk.size());

                            for (Vintage key1 : chunk) {
                                vintagesIds.add(key1.getId());
                            }

                            PriceAvailabilityRepository.request(vintagesIds);
                            subListTopIndex = subListBottomIndex;
                        }
                    } else {
                        ArrayList<Long> vintagesIds2 = new ArrayList<>(copy.size());

                        for (Vintage key2 : copy) {
                            vintagesIds2.add(key2.getId());
                        }

                        PriceAvailabilityRepository.request(vintagesIds2);
                    }
                }

                // Reached only when no IOException was thrown, so a failed read of the list yields
                // null.
                toplist = topList;

            } catch (IOException e) {
                // Do nothing
            }
        }

        return toplist;
    }

    @Override
    public final void onPostExecute(final TopListBackend toplistTaskResult) {

        // Nothing happens once the fragment is detached, and fragment.task is cleared only inside
        // this check.
        if (fragment.isAdded()) {

            if (toplistTaskResult != null) {

                // The fetched list replaces the fragment's topList, so the later id lookups and
                // trackTopListView use it.
                fragment.topList = toplistTaskResult;
                final List<TopListItem> items
                        = toplistTaskResult.items;

                fragment.flipper.setDisplayedChild(1);

                if (fragment.topList != null) {
                    if (fragment.getActivity() != null) {

                        // The adapter shares the updatedValues and pendingRequests maps filled in
                        // doInBackground, so it starts with the user's wishlist and cellar values.
                        fragment.adapter = new RecommendationsAdapter(
                                items, fragment.getActivity(), fragment, fragment.wineTipsHelper,
                                fragment.updatedValues, fragment.pendingRequests, fragment.eventTracker);

                        fragment.recyclerView.setAdapter(fragment.adapter);

                        // showRetry is reset here, so the screen-show event is sent at most once
                        // each time the flag is set.
                        if (fragment.showRetry) {
                            fragment.showRetry = false;
                            TopList toplist = fragment.topList;

                            if (toplist != null) {
                                String topListName = toplist.getName();

                                // parent maps the source screen to an analytics label; any other
                                // or empty source leaves it as an empty string.
                                String parent = "";
                                if (!TextUtils.isEmpty(fragment.fromSource)) {
                                    if ("TopListsFragment".equalsIgnoreCase(fragment.fromSource)) {
                                        parent = "top_lists";
                                    } else if ("RedirectActivity".equalsIgnoreCase(fragment.fromSource)) {
                                        parent = "link";
                                    } else if ("AnalyzingActivity".equalsIgnoreCase(fragment.fromSource)) {
                                        parent = "winepage";
                                    }
                                }

                                Integer occurrenceCount = fragment.eventTracker.getOccurrenceCount(
                                        Analytics.AnalyticsEvent.TOP_LIST_SCREEN_SHOW);
                                User author = null;
                                // A failure to read the local author is logged and treated as no
                                // author, which gives an empty alias.
                                try {
                                    author = fragment.topList.getLocalAuthor();
                                } catch (Exception e) {
                                    Log.e("TopListsDetailsFragment", "error", e);
                                }
                                // Level 0 lists are tracked as editorial with the author alias;
                                // every other level is tracked as computational with no author
                                // field.
                                if (fragment.topList.getLevel() == 0) {
                                    fragment.eventTracker.track(
                                            Analytics.AnalyticsEvent.TOP_LIST_SCREEN_SHOW,
                                            "top_list_name", topListName,
                                            "top_list_type", "editorial",
                                            "author", author == null
                                                    ? "" : author.getAlias(),
                                            "parent", parent,
                                            "Event occurences",
                                                    occurrenceCount
                                    );
                                } else {
                                    fragment.eventTracker.track(
                                            Analytics.AnalyticsEvent.TOP_LIST_SCREEN_SHOW,
                                            "top_list_name", topListName,
                                            "top_list_type", "computational",
                                            "parent", parent,
                                            "Event occurences",
                                                    occurrenceCount
                                    );
                                }
                            }
                        }

                        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(
                                fragment.getActivity()));
                        // Fixed size is declared, and change animations are turned off so the
                        // notifyItemChanged calls from ReviewsLoadCallback redraw rows without a
                        // cross-fade.
                        fragment.recyclerView.setHasFixedSize(true);

                        ((SimpleItemAnimator) fragment.recyclerView.getItemAnimator())
                                .setSupportsChangeAnimations(false);
                    }
                }

                // trackTopListView runs on every successful load, unlike the screen-show event
                // above.
                if (fragment.topList != null) {
                    fragment.trackTopListView(fragment.topList);
                }

                StringBuilder vintages = new StringBuilder();
                if (!toplistTaskResult.items.isEmpty()) {

                    // Replace the stored rankings of this top list
                    final List<? extends VintageTopListRanking> itemsList
                            = toplistTaskResult.items;
                    // The ranking rows are keyed by the fragment's topList id, which was just set
                    // from this result.
                    final Long topListId = fragment.topList.getId();

                    // executing this as a transaction
                    AppDatabase.beginTransaction();
                    // Old rankings for this list id are deleted and the new items are inserted
                    // with that id set, so after commit the table holds only the latest items for
                    // this list.
                    try {
                        final AbstractDao dao
                                = AppDatabase.getDaoSession().getVintageTopListRankingDao();

                        QueryBuilder queryBuilder = dao.queryBuilder();
                        queryBuilder.where(VintageTopListRankingDao.Properties.TopListId.eq(
                                        topListId),
                                new WhereCondition[0]);

                        List<VintageTopListRanking> oldVintges = queryBuilder.list();

                        dao.deleteInTx(oldVintges);

                        if (itemsList != null && !itemsList.isEmpty()) {

                            for (VintageTopListRanking vintageTopListRanking : itemsList) {
                                vintageTopListRanking.setTopListId(topListId);
                                dao.insertOrReplace(vintageTopListRanking);
                            }
                        }

                        AppDatabase.setTransactionSuccessful();
                    } finally {
                        AppDatabase.endTransaction();
                    }

                    // Builds a comma-joined id list and skips items without a vintage: ids 11, 12
                    // and 13 give "11,12,13,".
                    for (TopListItem topListVintage : toplistTaskResult.items) {
                        Vintage vintage = topListVintage.getVintage();

                        if (vintage != null) {
                            vintages.append(vintage.getId()).append(",");
                        }
                    }
                }

                // The trailing comma is cut off, so "11,12,13," becomes "11,12,13"; with no ids
                // the reviews request is not sent.
                if (vintages.length() != 0) {
                    String reviewVintageIdsParameter
                            = vintages.substring(0, vintages.length() - 1);
                    fragment.restInterface.getBestReviewsForVintages(
                            reviewVintageIdsParameter, 3).enqueue(new ReviewsLoadCallback(fragment));
                }

            } else {
                try {
                    if (fragment.getActivity() != null && fragment.isAdded()) {
                        fragment.flipper.setDisplayedChild(2);
                        // While online, a null result gets the network-connectivity texts;
                        // offline, it gets the no-internet texts.
                        if (NetworkUtils.isOnline()) {
                            fragment.errorMessage.setText(
                                    fragment.getResources().getString(R.string.networkconnectivity_title));
                            fragment.tryAgainText.setText(
                                    fragment.getResources().getString(R.string.networkconnectivity_desc));
                        } else {
                            fragment.errorMessage.setText(
                                    fragment.getResources().getString(R.string.no_internet_connection));
                            fragment.tryAgainText.setText(
                                    fragment.getResources().getString(R.string.try_again_when_you_are_online));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while filling the error view is only logged.
                    Log.e("TopListsDetailsFragment", "Exception: " + e);
                }
            }

            // Clearing task marks this load as finished for the fragment.
            fragment.task = null;
        }

    }
}
