/*
 * Sends an edit of a label scan to the backend and merges the backend's answer into local storage.
 * The constructor records the scan's backend id and processing id and, when matching is requested,
 * marks the scan in progress right away. The run reloads the scan by processing id, or by scan id
 * when there is none, and calls editLabel with the same identifier. On success it saves the
 * backend scan over the local row while keeping the local vintage link. Optionally it then creates
 * or updates the user vintage, pushes its vintage id, and finally posts a changed-scans event.
 */
package app.jobs;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import app.database.AppDatabase;
import storage.LabelScanStorage;

import java.util.ArrayList;
import java.util.Date;

import events.LabelScansChangedEvent;
import app.events.VintageAddedEvent;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;

public final class LabelScanEditJob extends QueuedJob
{
    public final Boolean addToCollection;
    public Long scanId; // scan id
    public final Boolean startMatching;
    public final Long vintageLocalId;

    public LabelScanEditJob(final UserVintage userVintage, Boolean addToCollection, Boolean startMatching) {
        this(userVintage.getLabelScan(), userVintage, addToCollection, startMatching);
    }

    /**
     * The label scan must be non-null since its ids are read at once; a null local user vintage
     * just leaves localVintageId null.
     */
    public LabelScanEditJob(final LabelScan labelScan, final UserVintage localUserVintage, Boolean addToCollection, Boolean startMatching) {
        super("queue1", 10);

        this.scanId = labelScan.getId();
        this.processingId = labelScan.getProcessing_id();

        this.addToCollection = addToCollection;
        this.startMatching = startMatching;
        this.vintageLocalId = null;
        // startMatching is unboxed here, so it must be non-null; the in-progress status is written
        // to the database when the job is built, before it runs.
        if(startMatching){
            LabelScan ls = labelScan;
            ls.setMatch_status(MatchStatus.InProgress);
            ls.update();
        }
        if(localUserVintage != null) {
            this.localVintageId = localUserVintage.getLocal_id();
        }
    }

    public Long localVintageId;
    public String processingId;
    @Override
    public final void onRun() throws Throwable {

        //refresh the label Scan
        LabelScan labelScan  = null;
        // The processing id takes precedence over the scan id both for this lookup and for the
        // editLabel call below.
        if(!TextUtils.isEmpty(processingId)) {
            QueryBuilder qb = AppDatabase.getLabelScanDao().queryBuilder();
            qb.where(LabelScanDao.Properties.Processing_id.eq(processingId), new WhereCondition[0]);
            qb.limit(1);
            labelScan = (LabelScan) qb.unique();
        } else if(scanId != null) {
            QueryBuilder qb = AppDatabase.getLabelScanDao().queryBuilder();
            qb.where(LabelScanDao.Properties.Id.eq(scanId), new WhereCondition[0]);
            qb.limit(1);
            labelScan = (LabelScan) qb.unique();
        }

        // With no local scan to update, the job ends without calling the backend.
        if(labelScan == null) {
            return;
        }

        //refresh local vintage
        UserVintage cachedUserVintage = null;
        // Loaded before the request so the add-to-collection step can reuse the existing user
        // vintage instead of inserting a new one.
        if (localVintageId != null) {
            cachedUserVintage = AppDatabase.getUserVintageDao().load(localVintageId);
        }

        Response r = null;
        if(!TextUtils.isEmpty(processingId)) {
            r = api().editLabel(processingId, vintageLocalId, addToCollection, startMatching).execute();
        } else {
            if(scanId == null) {
                return;
            }
            // Without a processing id, the backend scan id is sent as its decimal string in the
            // same parameter.
            r = api().editLabel(String.valueOf(scanId), vintageLocalId, addToCollection, startMatching).execute();
        }


        // An unsuccessful response ends the job silently, with no event posted.
        if (r.isSuccessful()) {
            //replace the local label version
            LabelScanBackend scr = (LabelScanBackend) r.body();
            if (scr != null) {
                // The local vintage id is saved first because refresh reloads the row that
                // saveBackend wrote, and the value is restored afterwards so the backend copy does
                // not replace the local vintage link.
                Long localVintageId = labelScan.getVintage_id();
                // Giving the backend scan the local id ties the saved record to the same local
                // scan row.
                scr.setLocal_id(labelScan.getLocal_id());
                LabelScanStorage.saveBackend(scr);
                labelScan.refresh();
                labelScan.setVintage_id(localVintageId);
                labelScan.update();
            }

            // addToCollection is unboxed here and must be non-null.
            if (addToCollection) {
                UserVintage userVintage = cachedUserVintage;
                // With no cached user vintage, a new one is built for the current user from the
                // scan and inserted so it gets a local id before the update below.
                if (cachedUserVintage == null) {
                    userVintage = new UserVintage();
                    userVintage.setUser_id(CoreApplication.getCurrentUserId());
                    userVintage.setCreated_at(new Date());
                    userVintage.setLocal_label_id(labelScan.getLocal_id());
                    userVintage.setVintage_id(labelScan.getVintage_id());
                    AppDatabase.getUserVintageDao().insert(userVintage);
                }
                // The backend user vintage id comes from the refreshed scan, so an existing cached
                // vintage is also relinked to it.
                userVintage.setId(labelScan.getUser_vintage_id());
                userVintage.setLocal_label_id(labelScan.getLocal_id());

                userVintage.update();

                // The vintage change is pushed only when a vintage id is known, and its response
                // is not checked.
                if(userVintage.getVintage_id()!=null){
                    ChangeVintageUserVintageBody body = new ChangeVintageUserVintageBody(userVintage.getVintage_id());
                    api().changeVintageUserVintage(userVintage.getId(), body).execute();
                }

                // Posted both for a newly inserted user vintage and for a cached one.
                EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));

            }

            // The changed-scans event is posted after any successful edit, even when the response
            // body was null.
            ArrayList<LabelScan> changedScans = new ArrayList<>();
            changedScans.add(labelScan);
            EventBus.getDefault().post(new LabelScansChangedEvent(changedScans));
        }
    }
}
