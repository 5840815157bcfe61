package androidx.appcompat.widget;

import android.widget.Toast;

import app.cards.ReviewTabsAdapter;
import app.ui.SearchAllSoltatorFragment2;

import com.soltator.CoreApplication;
import com.soltator.activities.HomeActivity;
import com.soltator.activities.LaunchActivity;
import com.soltator.activities.NotificationsActivityImpl;
import com.soltator.activities.SearchWineActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;

import jp.wasabeef.blurry.Blurry;

/**
 * R8 lambda group of the app's posted runnables: the int picks the case, target is its capture.
 */
public final class PostedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PostedRunnable(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // A tooltip handler's delayed show (androidx.activity.ActionRunnable case 1 hands it on here,
                // where the package-private call is reachable).
                ((TooltipCompatHandler) this.target).show(false);
                return;
            case 15: {
                // Shows the message on the main thread, kept in CoreApplication.toast so the next
                // one can cancel it.
                CoreApplication.toast = Toast.makeText(CoreApplication.instance, (String) this.target, Toast.LENGTH_SHORT);
                CoreApplication.toast.show();
                return;
            }
            case 16: {
                // Blurs the activity's root view; onResume unblurs it again.
                LaunchActivity activity = (LaunchActivity) this.target;
                Blurry.with(activity).radius(10).sampling(2).async().onto(activity.rootView);
                return;
            }
            case 18:
                ((HomeActivity) this.target).refreshTabs();
                return;
            case 19:
                // An empty page: the list gives way to the empty state (inferred from the caller).
                ((NotificationsActivityImpl) this.target).setNotificationView(NotificationsActivityImpl.NotificationState.NO_NOTIFICATIONS);
                return;
            case 20:
                // Focuses the search field once the screen is laid out (inferred from the delay).
                ((SearchWineActivity) this.target).searchView.getEditText().requestFocus();
                return;
            case 25:
                // The tab bands were filled in: their list is bound again.
                ((ReviewTabsAdapter) this.target).concatAdapter.notifyChanged();
                return;
            case 26:
                // The matched club is known: the summary is set up for it.
                ((IxdaTixOrderSummaryActivity) this.target).setUpOrderSummary();
                return;
            case 27:
                // The popular items are ready: the list shows them.
                SearchAllSoltatorFragment2.refreshSearch((SearchAllSoltatorFragment2) this.target);
                return;
            default:
                return;
        }
    }
}
