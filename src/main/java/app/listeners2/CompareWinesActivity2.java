/*
 * Shows the locally stored quick compares in a RecyclerView and keeps each row in step with its
 * label scan, its user vintage and fetched price data. Each onResume reloads every compare from
 * the DAO, links compares that lack a user vintage, queues a CheckQueuedScansJob and requests
 * prices. EventBus events arriving between onStart and onStop refresh or redraw single rows,
 * located by their label's local id. Changing a wine or year stores the chosen compare in
 * `selected` and starts an activity for result (request codes 5 and 6). onActivityResult then asks
 * the API for a vintage, and VintageBackendCallback writes the answer back to the compare it
 * captured; result code 7 resyncs the selected row and every compare's user vintage link.
 */
package app.listeners2;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.feed.CompareListAdapter;
import app.database.AppDatabase;
import events.LabelScanChangedEvent;
import events.LabelScanMatchedEvent;
import events.LabelScansChangedEvent;
import app.events.RetryUploadEvent;
import events.UploadRetriedEvent;
import app.ui2.BitmapStore;
import helpers.DateFormats;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import app.jobs.CheckQueuedScansJob;
import app.jobs.LabelScanUploadJob;
import app.jobs.UserVintageChangeJob;
import messages.StatusMessage;
import com.soltator.activities.JobQueue;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tasks.LightWineSyncThread;

import soltator.web.app.R;

public class CompareWinesActivity2 extends BaseActivity implements ChangeWineOrYearDialogFragment.Listener {

    public static final int NO_VALUE = 0;
    /**
     * Assigned in onCreate from BaseActivity's `api`; used only to request vintages for a wine and
     * year.
     */
    public SoltatorGoRestInterface soltatorApi;
    /**
     * Holds the rows in `items`; positionOf maps a label's local id to a row index and returns -1
     * when no row has it, which every caller checks before notifying.
     */
    public CompareListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The compare the user last acted on, set by onChangeWineSelected, onSelectVintage and result
     * code 6, and read by onActivityResult and by VintageBackendCallback when it is constructed.
     */
    public QuickCompare selected;

    /**
     * Resolves the scan's stored image URI to a file: file-scheme URIs map straight to their path,
     * other schemes go through BitmapStore.toFile. A null URI or an IOException from that
     * conversion ends the retry with nothing changed. Static and given the queue explicitly so the
     * background subscriber can call it.
     */
    public static void retryPendingUpload(RetryUploadEvent event, JobQueue jobQueue) {
        Uri uri = VintageUtils.parseUri(event.item.getLabelScan().getWineImage());

        if(uri != null) {
             File file;
             if("file".equals(uri.getScheme())) {
                 file = new File(uri.getPath());
             } else {
                 try {
                     file = BitmapStore.toFile(uri);
                 } catch(IOException ex) {
                     return;
                 }
             }

             if(file.exists()) {
                 // The status is set and persisted before the upload job is queued, so the row
                 // already shows the retry when UploadRetriedEvent makes the list redraw it.
                 event.item.getLabelScan().setMatch_status(MatchStatus.RetryFailedUpload);
                 event.item.getLabelScan().update();
                 LabelScanUploadJob labelScanUploadJob = new LabelScanUploadJob(event.item.getLabelScan().getLocal_id());
                 // Auto-matching is requested only when the compare already has a user vintage.
                 labelScanUploadJob.autoMatch = event.item.getUserVintage() != null;
                 jobQueue.add(labelScanUploadJob);
                 EventBus.getDefault().post(new UploadRetriedEvent(event.item.getLabelScan().getLocal_id()));
             } else {
                 // No image file is left to upload, so the item is deleted instead of retried.
                 event.item.delete();
             }
        }

    }

    /**
     * Centres the list in a 9 cm column on tablets by padding both sides equally; phones return
     * early and keep whatever padding they had. Example: a 1600 px wide screen where 9 cm is 1000
     * px gives (1600 - 1000) / 2 = 300 px on each side, and a screen no wider than 9 cm gets 0.
     * Called from onCreate and onConfigurationChanged so rotation recomputes it.
     */
    public final void applyTabletPadding() {
        if(!ViewUtils.isTablet(this)) {
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        SimpleDateFormat dateFormat = DateFormats.DEFAULT;
         int padding = 0;
         if(width > ViewUtils.cmToPixels(this, 9.0F)) {
             padding = (width - (int) ViewUtils.cmToPixels(this, 9.0F)) / 2;
         }

         if(recyclerView != null) {
             recyclerView.setPadding(padding, 0, padding, 0);
         }
    }

    /**
     * Wraps a single compare in a one-element list so it goes through the same price request path
     * as a full refresh.
     */
    public final void refreshCompare(QuickCompare quickCompare) {
        quickCompare.getId();
        List<QuickCompare> list = new ArrayList<>(1);
        list.add(quickCompare);
        refreshPrices(list);
    }

    /**
     * @param quickCompares compares to refresh
     */
    public final void refreshPrices(List<QuickCompare> quickCompares) {
        quickCompares.size();
        List<Long> vintageList = new ArrayList<>();
        for(QuickCompare quickCompare : quickCompares) {
            Long vintageId = quickCompare.getLabelScan() == null? null : quickCompare.getLabelScan().getVintage_id();
            if(vintageId != null) {
                vintageList.add(vintageId);
            }
        }

        if(vintageList.isEmpty()) {
            return;
        }
        PriceAvailabilityRepository.fetch(vintageList, new PriceAvailabilityRepository.PriceAvailabilityListener() {
            @Override
            public final void onLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onChangeWineSelected(long localGid) {
        selected = AppDatabase.quickCompareDao().load(localGid);
        Intent intent = new Intent(this, WineListForChangeWine.class);
        selected.getLabelScan().getVintage_id();
        intent.putExtra("local_label_id", selected.getLabelScan().getLocal_id());
        if(selected.getUser_vintage_id() != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", selected.getUser_vintage_id());
        }
        if(selected.getLabelScan().getVintage() != null) {
            intent.putExtra("vintage_name", selected.getLabelScan().getVintage().getYear());
        }
        startActivityForResult(intent, 5);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case 5:
                    // A missing wine_id falls back to 0 and is still sent in the vintage request.
                    long wineId = data.getLongExtra("wine_id", 0L);
                    String year = data.getStringExtra("vintage_year");

                    // Reloads the compare and its scan from the database so changes made by the
                    // other activity are seen; a DaoException from refreshing the scan is
                    // swallowed so the flow continues.
                    if(selected != null) {
                        selected.refresh();
                        if(selected.getLabelScan() != null) {
                            try {
                                selected.getLabelScan().refresh();
                            } catch(DaoException ex) {
                            }
                        }
                    }
                    // For a light wine a LightWineSyncThread is started with the scan's vintage
                    // and user vintage ids, and no vintage request is sent.
                    if (data.getBooleanExtra("light_wine", false)) {
                        if (selected != null) {
                            new LightWineSyncThread(selected.getLabelScan().getVintage_id(), selected.getLabelScan().getUser_vintage_id()).start();
                        }
                        break;
                    }
                    // The callback stores the returned vintage on the compare `selected`
                    // points to when the request is sent.
                    soltatorApi.createNewVintage(wineId, year, new CreateNewVintageBody()).enqueue(new VintageBackendCallback(wineId));

                    break;
                case 6:
                    // The compare id that onSelectVintage passed as local_wine_id comes back here
                    // and is used to reload `selected`.
                    long localWineId = data.getLongExtra("local_wine_id", 0L);
                    selected = AppDatabase.quickCompareDao().load(localWineId);
                    Vintage vintageToUse = selected.getLabelScan().getVintage();
                    String yearToUse = data.getStringExtra("vintage_year");
                    // The new year is requested for the current vintage's wine; with no current
                    // vintage nothing is sent.
                    if(vintageToUse != null) {
                        soltatorApi.createNewVintage(vintageToUse.getWine_id(), yearToUse, new CreateNewVintageBody()).enqueue(new VintageBackendCallback(vintageToUse.getWine_id()));
                    }
                    break;
            }
        }

        // The compare and its scan are reloaded and the row redrawn; any exception on the way is
        // taken to mean the compare is gone, and its row is removed by id.
        if(requestCode == 7) {
            if(selected != null) {
                try {
                    selected.refresh();
                    if(selected.getLabelScan() != null) {
                        selected.getLabelScan().refresh();
                    }
                    adapter.notifyItemChanged(adapter.positionOf(selected.getLabel_id()), null);
                    refreshCompare(selected);
                } catch(Exception ex) {
                    // The compare no longer exists: drop it from the list
                    long id = selected.getId();
                    // Stays -1 when no row has the id, so no removal is notified.
                    int position = -1;
                    int index = 0;
                    // Removing through the iterator changes the list during the scan without a
                    // ConcurrentModificationException; `index` holds the row's position for
                    // notifyItemRemoved.
                    Iterator<QuickCompare> iterator = adapter.items.iterator();
                    while(iterator.hasNext()) {
                        if(iterator.next().getId().longValue() == id) {
                            iterator.remove();
                            position = index;
                            break;
                        }
                        index++;
                    }
                    if(position != -1) {
                        adapter.notifyItemRemoved(position);
                    }
                }
            }

            // Link each compare to the current user's vintage for its label, or unlink it
            boolean hasChanges = false;
            // Lookup order for each compare: a user vintage filtered through f_2.g on User_id with
            // a matching Local_label_id; if none, the label scan with that local id, then a user
            // vintage joined through the scan's database id. A compare without a link gains one
            // when a lookup finds it, and a linked compare loses its link only when both lookups
            // find nothing.
            for(QuickCompare quickCompare : AppDatabase.quickCompareDao().loadAll()) {
                if(quickCompare.getUserVintage() == null) {
                    QueryBuilder queryBuilder = AppDatabase.userVintageDao().queryBuilder();
                    queryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id()));
                    // limit(1) keeps unique() from throwing when several rows match.
                    queryBuilder.limit(1);
                    UserVintage userVintage = (UserVintage) queryBuilder.unique();
                    if(userVintage == null) {
                        if(quickCompare.getLabel_id() != null) {
                            QueryBuilder labelQueryBuilder = AppDatabase.labelScanDao().queryBuilder();
                            labelQueryBuilder.where(LabelScanDao.Properties.Local_id.eq(quickCompare.getLabel_id()));
                            labelQueryBuilder.limit(1);
                            LabelScan labelScan = (LabelScan) labelQueryBuilder.unique();
                            // The join needs the scan's database id, so a scan that was never
                            // saved (null id) skips the second lookup.
                            if(labelScan != null && labelScan.getId() != null) {
                                QueryBuilder queryBuilder2 = AppDatabase.userVintageDao().queryBuilder();
                                queryBuilder2.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.eq(labelScan.getId()));
                                queryBuilder2.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id), new WhereCondition[0]);
                                queryBuilder2.limit(1);
                                userVintage = (UserVintage) queryBuilder2.unique();
                            }
                        }
                    }

                    if(userVintage != null) {
                        quickCompare.setUserVintage(userVintage);
                        quickCompare.update();
                        hasChanges = true;
                    }
                } else {
                    QueryBuilder queryBuilder = AppDatabase.userVintageDao().queryBuilder();
                    queryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id()));
                    queryBuilder.limit(1);
                    UserVintage userVintage = (UserVintage) queryBuilder.unique();
                    if(userVintage == null) {
                        if(quickCompare.getLabel_id() != null) {
                            QueryBuilder labelQueryBuilder = AppDatabase.labelScanDao().queryBuilder();
                            labelQueryBuilder.where(LabelScanDao.Properties.Local_id.eq(quickCompare.getLabel_id()));
                            labelQueryBuilder.limit(1);
                            LabelScan labelScan = (LabelScan) labelQueryBuilder.unique();
                            if(labelScan != null && labelScan.getId() != null) {
                                QueryBuilder queryBuilder2 = AppDatabase.userVintageDao().queryBuilder();
                                queryBuilder2.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.eq(labelScan.getId()));
                                queryBuilder2.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id), new WhereCondition[0]);
                                queryBuilder2.limit(1);
                                userVintage = (UserVintage) queryBuilder2.unique();
                            }
                        }
                    }

                    // A match exists, so the current link is kept as it is, even if it is not the
                    // row just found.
                    if(userVintage != null) {
                        continue;
                    }

                    quickCompare.setUserVintage(null);
                    quickCompare.update();
                    hasChanges = true;
                }
            }

            // One full redraw covers every link added or removed in the loop.
            if(hasChanges) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        applyTabletPadding();
        if(recyclerView != null) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if(layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(-1, -1);
            }
            layoutParams.width = -1;
            layoutParams.height = -1;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        soltatorApi = api;
        setContentView(R.layout.recycler_view);
        recyclerView = (RecyclerView) this.findViewById(android.R.id.list);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            ViewUtils.setActionBarTypeface(this);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();
        adapter = new CompareListAdapter(this, jobQueue);
        recyclerView.setAdapter(adapter);
        applyTabletPadding();

        android.support.v4.media.e_2.m(preferences, "COMPARE_MODE_USED", true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RetryUploadEvent event) {
        retryPendingUpload(event, jobQueue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanMatchedEvent event) {
        boolean lowconfidence = event.lowConfidence;
        int index = adapter.positionOf(event.localLabelId);

        if(index != -1) {
            QuickCompare quickCompare = adapter.getItem(index);
            quickCompare.refresh();
            if(quickCompare.getLabelScan() != null) {
                quickCompare.getLabelScan().refresh();
            }

            adapter.notifyItemChanged(index);
            refreshCompare(quickCompare);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_done:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        List<LabelScan> scans = new ArrayList<>();
        adapter.items = AppDatabase.quickCompareDao().loadAll();
        adapter.notifyDataSetChanged();

        for(QuickCompare quickCompare : adapter.items) {
            scans.add(quickCompare.getLabelScan());
            if(quickCompare.getUserVintage() == null) {
                QueryBuilder queryBuilder = AppDatabase.userVintageDao().queryBuilder();
                queryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id()));
                queryBuilder.limit(1);
                UserVintage userVintage = (UserVintage) queryBuilder.unique();
                if(userVintage != null) {
                    quickCompare.setUserVintage(userVintage);
                    quickCompare.update();
                }
            }
        }

        jobQueue.add(new CheckQueuedScansJob(scans));
        refreshPrices(adapter.items);
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void onSelectVintage(long localGid) {
        selected = AppDatabase.quickCompareDao().load(localGid);
        Intent intent = new Intent(this, SelectVintageActivity.class);
        if(selected.getLabelScan().getVintage() != null) {
            intent.putExtra("vintage_name", selected.getLabelScan().getVintage().getYear());
        }
        intent.putExtra("local_wine_id", localGid);
        startActivityForResult( intent, 6);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScansChangedEvent event) {
        List<LabelScan> localLabelIds = event.labelScans;
        if(localLabelIds == null || localLabelIds.isEmpty()) {
            return;
        }

        for(LabelScan labelScan : event.labelScans) {
            int index = adapter.positionOf(labelScan.getLocal_id());
            if(index != -1) {
                QuickCompare quickCompare = adapter.getItem(index);
                quickCompare.refresh();
                if(quickCompare.getLabelScan() != null) {
                    quickCompare.getLabelScan().refresh();
                }

                adapter.notifyItemChanged(index);
                refreshCompare(quickCompare);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusMessage message) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanChangedEvent event) {
        int position = adapter.positionOf(event.localLabelId);
        if(position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadRetriedEvent event) {
        int position = adapter.positionOf(event.localLabelId);
        if(position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Saves the vintage returned for a wine and year and attaches it to the compare that was
     * selected when the request was sent.
     */
    public final class VintageBackendCallback implements Callback<VintageBackend> {
        public final long wineId;
        /**
         * Captured from `selected` when the callback is built, so a later change of `selected`
         * does not redirect the result.
         */
        private final QuickCompare compare = selected;

        public VintageBackendCallback(long wineId) {
            this.wineId = wineId;
        }

        @Override
        public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
            if(response.isSuccessful()) {
                int noValue = NO_VALUE;
                VintageBackend vintageBackend = response.body();
                VintageUtils.storeVintage(vintageBackend, false);
                if (vintageBackend.wine == null) {
                    vintageBackend.setWine_id(wineId);
                    vintageBackend.update();
                }

                if (compare.getUserVintage() != null) {
                    compare.getUserVintage().setLocal_vintage(vintageBackend);
                    compare.getUserVintage().update();
                    jobQueue.add(new UserVintageChangeJob(compare.getUserVintage()));
                }

                compare.getLabelScan().setVintage(vintageBackend);
                compare.getLabelScan().update();
                QuickCompare quickCompare = compare;
                quickCompare.getId();
                int index = adapter.positionOf(quickCompare.getLabel_id());
                if (index != -1) {
                    adapter.notifyItemChanged(index);
                }

                refreshCompare(compare);
            }
        }

        @Override
        public final void onFailure(Call<VintageBackend> call, Throwable t) {
        }
    }
}
