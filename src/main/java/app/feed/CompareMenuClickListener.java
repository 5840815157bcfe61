/*
 * Shows a popup menu for one QuickCompare row and handles remove and retake. The menu resource
 * (failed, in-progress or unidentified actions) is chosen from the label scan's upload and match
 * status. Retake either posts a RetryUploadEvent for a failed scan, or makes sure a user vintage
 * exists for the compare's label and then queues a LabelScanEditJob and posts a VintageAddedEvent.
 * Remove deletes the item and takes it out of the adapter's list.
 */
package app.feed;

import android.support.v4.media.f_2;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import app.database.AppDatabase;
import app.events.RetryUploadEvent;
import app.events.VintageAddedEvent;
import app.jobs.LabelScanEditJob;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.Date;
import java.util.Objects;

import soltator.web.app.R;

public final class CompareMenuClickListener implements View.OnClickListener {
    public final CompareListAdapter adapter;
    public final View anchorView;
    public final RecyclerView.ViewHolder viewHolder;
    public final QuickCompare quickCompare;

    public CompareMenuClickListener(CompareListAdapter adapter, ImageView view, QuickCompare quickCompare, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.anchorView = view;
        this.quickCompare = quickCompare;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        MatchStatus sync_status;
        UploadStatus upload_status;
        PopupMenu popup = new PopupMenu(this.adapter.context, this.anchorView, 0);
        // A null compare or scan leaves both statuses null, and that case falls through the checks
        // below to compare_inprogress_actions.
        if (this.quickCompare != null && this.quickCompare.getLabelScan() != null) {
            sync_status = this.quickCompare.getLabelScan().getMatch_status();
        } else {
            sync_status = null;
        }
        if (this.quickCompare != null && this.quickCompare.getLabelScan() != null) {
            upload_status = this.quickCompare.getLabelScan().getUpload_status();
        } else {
            upload_status = null;
        }
        // After a completed upload, a Failed match gives the failed menu; InProgress, the Unusable
        // states, Analyzing or NotWine give the in-progress menu; any other status, or null, gives
        // the unidentified menu. Without a completed upload, RetryFailedUpload, or neither status
        // being Failed, gives in-progress, and otherwise failed. For example, upload Failed with
        // match None gives the failed menu.
        if (upload_status == UploadStatus.Completed) {
            if (sync_status != null) {
                switch (sync_status) {
                    case Failed:
                        popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
                        break;
                    case InProgress:
                    case Unusable:
                    case UnusableDark:
                    case UnusableBlurry:
                    case Analyzing:
                    case NotWine:
                        popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
                        break;
                    default:
                        popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
                        break;
                }
            } else {
                popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
            }
        } else if (sync_status == MatchStatus.RetryFailedUpload) {
            popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
        } else if (upload_status != UploadStatus.Failed && sync_status != MatchStatus.Failed) {
            popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
        } else {
            popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
        }
        // Copying the statuses into finals makes the tap handler act on the same values that chose
        // the menu.
        final MatchStatus capturedMatchStatus = sync_status;
        final UploadStatus capturedUploadStatus = upload_status;
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
            public final boolean onMenuItemClick(MenuItem item) {
                int logLevel = CompareListAdapter.logLevel;
                Objects.toString(item.getTitle());
                int id = item.getItemId();
                // Only remove and retake are handled; any other item returns false.
                if (id != R.id.action_remove) {
                    if (id != R.id.action_retake) {
                        return false;
                    }
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_RETRY);
                    // A failed match or upload is resent through the event. Other scans are sent
                    // for matching only when the compare has a label id.
                    if (MatchStatus.Failed == capturedMatchStatus || UploadStatus.Failed == capturedUploadStatus) {
                        EventBus.getDefault().post(new RetryUploadEvent(CompareMenuClickListener.this.quickCompare));
                    } else if (CompareMenuClickListener.this.quickCompare != null && CompareMenuClickListener.this.quickCompare.getLabel_id() != null) {
                        // The query combines the f_2.g condition on User_id with Local_label_id
                        // equal to the compare's label id. greenDAO's unique() returns null when
                        // no row matches and throws when more than one does.
                        QueryBuilder query = AppDatabase.getUserVintageDao().queryBuilder();
                        WhereCondition.PropertyCondition userCondition = f_2.g(UserVintageDao.Properties.User_id);
                        WhereCondition[] conditions = {UserVintageDao.Properties.Local_label_id.eq(CompareMenuClickListener.this.quickCompare.getLabel_id())};
                        query.where(userCondition, conditions);
                        UserVintage userVintage = (UserVintage) query.unique();
                        // When no vintage exists, one is inserted for the current user with the
                        // scan's local id as its label id, linked to the compare, and the compare
                        // is saved before the job is queued.
                        if (userVintage == null) {
                            userVintage = new UserVintage();
                            userVintage.setUser_id(CoreApplication.getCurrentUserId());
                            userVintage.setCreated_at(new Date());
                            userVintage.setLocal_label_id(CompareMenuClickListener.this.quickCompare.getLabelScan().getLocal_id());
                            AppDatabase.getUserVintageDao().insert(userVintage);
                            CompareMenuClickListener.this.quickCompare.setUserVintage(userVintage);
                            CompareMenuClickListener.this.quickCompare.update();
                        }
                        CompareMenuClickListener.this.adapter.jobQueue.addJob(new LabelScanEditJob(CompareMenuClickListener.this.quickCompare.getLabelScan(), userVintage, Boolean.TRUE, Boolean.TRUE));
                        // Subscribers are given the vintage's local id.
                        EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
                    }
                    CompareListAdapter compareListAdapter = CompareMenuClickListener.this.adapter;
                    // The row is redrawn on every retake path, including when the compare has no
                    // label id and nothing was sent.
                    compareListAdapter.notifyItemChanged(CompareMenuClickListener.this.viewHolder.getLayoutPosition());
                    return true;
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
                CompareListAdapter compareListAdapter = CompareMenuClickListener.this.adapter;
                int layoutPosition = CompareMenuClickListener.this.viewHolder.getLayoutPosition();
                // -1 means the holder is no longer laid out, so nothing is deleted.
                if (layoutPosition != -1) {
                    compareListAdapter.getItem(layoutPosition).delete();
                    compareListAdapter.items.remove(layoutPosition);
                    compareListAdapter.notifyItemRemoved(layoutPosition);
                }
                return true;
            }
        });
        popup.show();
    }
}
