/*
 * Shows a popup menu of actions for one QuickCompare row of a CompareListAdapter and carries out
 * the chosen action. The items shown depend on the label scan's match and upload status and on
 * whether a user vintage is already linked. Add creates a user vintage for the scan, links it to
 * the compare and queues a LabelScanEditJob. Edit opens a change-wine-or-year dialog, or an error
 * notice when offline. Remove deletes the row's item and takes it out of the adapter, and retry
 * posts a RetryUploadEvent on the EventBus. The adapter's context, items list, jobQueue and change
 * notifications are shared with the list that created this listener.
 */
package app.feed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import app.events.RetryUploadEvent;
import app.jobs.LabelScanEditJob;
import app.util.NetworkUtils;
import com.soltator.activities.JobQueue;
import app.ui2.UserVintageUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;

import java.util.Objects;

import soltator.web.app.R;
import androidx.fragment.app.FragmentTransaction;

public final class CompareActionsMenuListener implements View.OnClickListener {
    public final CompareListAdapter adapter;
    public final View anchorView;
    /**
     * The row's layout position is read from this holder at tap time rather than stored, because
     * rows can move between binding and the tap.
     */
    public final RecyclerView.ViewHolder viewHolder;
    public final QuickCompare quickCompare;

    /**
     * The popup is anchored to the given image view.
     */
    public CompareActionsMenuListener(CompareListAdapter adapter, ImageView view, QuickCompare quickCompare, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.anchorView = view;
        this.quickCompare = quickCompare;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        PopupMenu popup = new PopupMenu(this.adapter.context, this.anchorView, 0);
        popup.getMenuInflater().inflate(R.menu.compare_actions, popup.getMenu());
        MatchStatus matchStatus = this.quickCompare.getLabelScan().getMatch_status();
        UploadStatus uploadStatus = this.quickCompare.getLabelScan().getUpload_status();
        // A scan that never matched, failed to match or failed to upload offers retry instead of
        // add and edit.
        if (MatchStatus.None == matchStatus || MatchStatus.Failed == matchStatus || UploadStatus.Failed == uploadStatus) {
            popup.getMenu().findItem(R.id.action_retry).setVisible(true);
            popup.getMenu().findItem(R.id.action_add).setVisible(false);
            popup.getMenu().findItem(R.id.action_edit).setVisible(false);
        }
        // This check runs after the status block and decides add on its own: add is visible only
        // when neither the compare nor its label scan has a user vintage id. Example: match Failed
        // with both ids null gives retry and add visible and edit hidden.
        if (this.quickCompare.getUser_vintage_id() == null && this.quickCompare.getLabelScan().getUser_vintage_id() == null) {
            popup.getMenu().findItem(R.id.action_add).setVisible(true);
        } else {
            popup.getMenu().findItem(R.id.action_add).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
            public final boolean onMenuItemClick(MenuItem item) {
                int logLevel = CompareListAdapter.logLevel;
                Objects.toString(item.getTitle());
                switch (item.getItemId()) {
                    case R.id.action_add: {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_ADD);
                        CompareListAdapter compareListAdapter = CompareActionsMenuListener.this.adapter;
                        QuickCompare compare = CompareActionsMenuListener.this.quickCompare;
                        LabelScan labelScan = compare.getLabelScan();
                        int state = UserVintageUtils.state;
                        // The new user vintage is built from the scan and its vintage id. The
                        // compare stores the vintage's local id and is saved before the job is
                        // queued.
                        UserVintage userVintage = UserVintageUtils.createForScan(labelScan, labelScan.getVintage_id());
                        compare.setUser_vintage_id(userVintage.getLocal_id());
                        compare.update();
                        JobQueue jobQueue = compareListAdapter.jobQueue;
                        LabelScan vintageLabelScan = userVintage.getLabelScan();
                        // The edit job takes the label scan reached through the new user vintage,
                        // together with that vintage.
                        jobQueue.addJob(new LabelScanEditJob(vintageLabelScan, userVintage, Boolean.TRUE, Boolean.FALSE));
                        // Redraws the row so it reflects the newly linked vintage.
                        CompareActionsMenuListener.this.adapter.notifyItemChanged(CompareActionsMenuListener.this.viewHolder.getLayoutPosition());
                        return true;
                    }
                    case R.id.action_edit: {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_EDIT);
                        CompareListAdapter compareListAdapter = CompareActionsMenuListener.this.adapter;
                        QuickCompare compare = CompareActionsMenuListener.this.quickCompare;
                        // When online, any dialog already showing under this tag is removed in the
                        // same transaction before the new one is shown, so only one stays up. The
                        // back-stack entry lets the back button dismiss it.
                        if (NetworkUtils.isConnected()) {
                            FragmentManager supportFragmentManager = ((AppCompatActivity) compareListAdapter.context).getSupportFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            Fragment previous = ((AppCompatActivity) compareListAdapter.context).getSupportFragmentManager().findFragmentByTag("ChangeWineOrYearDialog");
                            if (previous != null) {
                                transaction.remove(previous);
                            }
                            transaction.addToBackStack(null);
                            long wineId = compare.getId();
                            int style = ChangeWineOrYearDialogFragment.style;
                            Bundle bundle = new Bundle();
                            // The dialog receives the compare's id under the "wine" key.
                            bundle.putLong("wine", wineId);
                            ChangeWineOrYearDialogFragment dialogFragment = new ChangeWineOrYearDialogFragment();
                            dialogFragment.setArguments(bundle);
                            dialogFragment.show(transaction, "ChangeWineOrYearDialog");
                        } else {
                            FragmentManager supportFragmentManager = ((AppCompatActivity) compareListAdapter.context).getSupportFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            Fragment previous = ((AppCompatActivity) compareListAdapter.context).getSupportFragmentManager().findFragmentByTag("ChangeWineOrYearDialog");
                            if (previous != null) {
                                transaction.remove(previous);
                            }
                            transaction.addToBackStack(null);
                            // When offline, an error notice is shown under the same tag, so a
                            // later edit attempt replaces it.
                            NotificationDialogFragment.newInstance(0, compareListAdapter.context.getString(R.string.error),
                                    compareListAdapter.context.getString(R.string.paused_label_heading)).show(transaction, "ChangeWineOrYearDialog");
                        }
                        return true;
                    }
                    case R.id.action_remove: {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
                        CompareListAdapter compareListAdapter = CompareActionsMenuListener.this.adapter;
                        int layoutPosition = CompareActionsMenuListener.this.viewHolder.getLayoutPosition();
                        // -1 is RecyclerView.NO_POSITION, which a holder no longer laid out
                        // reports; in that case nothing is removed.
                        if (layoutPosition != -1) {
                            // The stored item is deleted, then dropped from items, then reported
                            // removed at the same index, keeping the adapter's list and the
                            // RecyclerView in step.
                            compareListAdapter.getItem(layoutPosition).delete();
                            compareListAdapter.items.remove(layoutPosition);
                            compareListAdapter.notifyItemRemoved(layoutPosition);
                        }
                        return true;
                    }
                    case R.id.action_retry:
                        // Any EventBus subscriber to RetryUploadEvent performs the retry.
                        EventBus.getDefault().post(new RetryUploadEvent(CompareActionsMenuListener.this.quickCompare));
                        return true;
                    default:
                        // Returning false leaves unknown items to the menu's default handling.
                        return false;
                }
            }
        });
        popup.show();
    }
}
