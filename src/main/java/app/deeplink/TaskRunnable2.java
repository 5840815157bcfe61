/*
 * A single Runnable that does one of several unrelated jobs, selected by kind, and casts target to
 * the type that job needs. Some kinds do work directly on the target's views or state. Others
 * fetch subscription info and post the result to the UI thread. Kind 0 finishes the loading of the
 * preference screen.
 */
package app.deeplink;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;

import java.util.concurrent.RejectedExecutionException;

import actions.ObjectAction;
import app.adapters.CartFragment;
import callbacks.StateCallback;
import controls.ControlHolder;
import dispatch.DispatchRunnable;
import app.checkout.AcquisitionTracker;
import tasks.PairTask;

public final class TaskRunnable2 implements Runnable
{
    /**
     * Values 0 to 6 select a branch. Any other value treats target as a KenBurnsButton.
     */
    public final int kind;
    /**
     * The runtime type must match what kind expects, or the cast throws ClassCastException.
     */
    public final Object target;

    public TaskRunnable2(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((BubblesGameTextureView) target).cycleColor();
                break;
            case 5:
                // Kind 5 fetches details by id only when a vintage is set. loadVintageDetails runs
                // in either case.
                VintageDetailsViewModel vdvm = (VintageDetailsViewModel) target;
                Vintage persistedVintage = vdvm.vintage;
                if (persistedVintage != null) {
                    vdvm.fetchVintageDetails(persistedVintage.getId());
                    // The count-down comes after the fetch returns, so anything waiting on
                    // loadLatch resumes only once the details have been requested.
                    vdvm.loadLatch.countDown();
                }
                try {
                    Resources resources = MyApplication.instance.getResources();
                    // A RejectedExecutionException thrown by this call is logged as a warning and
                    // not rethrown.
                    vdvm.loadVintageDetails(resources, vdvm.vintage, true);
                } catch (RejectedExecutionException e2) {
                    Log.w("VintageDetailsViewModel", "RejectedExecutionException", e2);
                }
                break;
            case 4:
                ((StateCallback) ((ControlHolder) target).owner.callback).setActive(false);
                break;
            case 3:
                CartFragment adapter = (CartFragment) target;
                int flag = CartFragment.DEFAULT_FLAG;
                adapter.removeLoadingItem();
                break;
            case 2:
                // Kind 2 fetches subscription info using the activity's ixdaTix id and
                // subscription id, then delivers it on the UI thread through kind 25.
                BackgroundReloadCallback r = (BackgroundReloadCallback) target;
                IxdaTixSubscriptionInfo info = AcquisitionTracker.fetchSubscriptionInfo(r.activity.ixdaTix.id, r.activity.subscriptionInfo.id);
                r.activity.runOnUiThread(new app.runnables2.DispatchRunnable(25, r, info));
                break;
            case 1:
                // Same fetch as kind 2, taken directly from the activity, with the result posted
                // through kind 24.
                IxdaTixSubscriptionManagementActivity2 activity = (IxdaTixSubscriptionManagementActivity2) target;
                IxdaTixSubscriptionInfo info2 = AcquisitionTracker.fetchSubscriptionInfo(activity.ixdaTix.id, activity.subscriptionInfo.id);
                activity.runOnUiThread(new DispatchRunnable(24, activity, info2));
                break;
            case 0:
                // Kind 0 shows the action button, starts the carousel, resets the chips to the
                // first one and hides the loading views.
                UserPreferenceActivity activity2 = (UserPreferenceActivity) target;
                activity2.binding.actionButton.show();
                try {
                    // The first carousel tick comes after 4 s and then every 4 s. Timer.schedule
                    // throws IllegalStateException when the timer or task is already cancelled or
                    // scheduled; it is ignored so the rest of this setup still runs.
                    activity2.timer.schedule(new PreferenceCarouselTask(activity2), 4000L, 4000L);
                } catch (IllegalStateException e) {
                }
                activity2.refreshVisibility();
                activity2.binding.continueButton.shrink();
                activity2.binding.chipIndicator.moveTo(activity2.chipGroup.getChildAt(0));
                // ObjectAction kind 27 runs one second after the indicator starts moving.
                activity2.binding.chipIndicator.postDelayed(new ObjectAction(activity2, 27), 1000L);
                activity2.binding.mainStardust.setVisibility(View.GONE);
                activity2.binding.loadingMessage.setVisibility(View.GONE);
                activity2.enableChips();
                activity2.trackSubtabShown(activity2.chipGroup.getCheckedChipId());
                break;
            // Every kind without its own case only redraws the button.
            default:
                ((KenBurnsButton) target).invalidate();
        }
    }
}
