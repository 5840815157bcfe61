/*
 * Menu-item click handler whose sim value, set at construction, chooses one of two actions on the
 * activity it was built with. A sim of 0 closes the activity with RESULT_OK and runs its finishing
 * transition. Any other value logs an FAQ action for the club, then builds a RequestTask with a UI
 * callback on the activity and starts it. Each branch casts the stored activity to its own type.
 */
package app.deeplink;

import android.app.Activity;
import android.view.MenuItem;

import app.analytics.Analytics;
import app.support.ActivityHelper;
import app.support.Brand;
import app.support.Scope;
import app.tasks.RequestTask;
import app.ui2.ActionRunnable;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.activities.TasteProfileSearchBaseActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

public final class ActivityMenuClickListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Chooses the branch in onMenuItemClick; only 0 is matched, and every other value takes the
     * default branch.
     */
    public final int sim;
    public final BaseActivity activity;

    public ActivityMenuClickListener(BaseActivity directBaseActivity, int sim) {
        this.sim = sim;
        this.activity = directBaseActivity;

    }

    @Override
    public final boolean onMenuItemClick(MenuItem itemView) {

        // Case 0 needs a TasteProfileSearchBaseActivity; any other value needs a
        // IxdaTixSubscriptionManagementActivity2. A mismatch throws ClassCastException. Both
        // branches return true, so the click is consumed.
        switch (this.sim) {
            case 0:
                TasteProfileSearchBaseActivity activity = (TasteProfileSearchBaseActivity) this.activity;
                int default_id = TasteProfileSearchBaseActivity.DEFAULT_ID;
                // RESULT_OK is set before finishing so the caller receives it.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                activity.supportFinishAfterTransition();
                return true;
            default:
                IxdaTixSubscriptionManagementActivity2 activity2 = (IxdaTixSubscriptionManagementActivity2) this.activity;
                int default_value = IxdaTixSubscriptionManagementActivity2.DEFAULT_VALUE;
                // The analytics event is recorded before the request is started, keyed by this
                // activity's ixdaTixId.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                        "Club ID", activity2.ixdaTixId, "Type", "Subscription management", "Action", "FAQ");
                Brand businessCategory = Brand.SOLTATOR_WINE_CLUB;
                Scope apiCallback = Scope.ALL;
                // ActionRunnable code 7 is the callback handed to the RequestTask, together with
                // the wine club brand and Scope.ALL; ActivityHelper.execute starts the task.
                ActionRunnable extra = new ActionRunnable(activity2, 7);
                RequestTask service = new RequestTask(businessCategory, apiCallback, activity2, extra);
                ActivityHelper.execute(service);
                return true;
        }
    }
}
