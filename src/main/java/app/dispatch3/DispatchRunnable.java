package app.dispatch3;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;

import app.search.FilterCallbacks;
import app.ui2.RemoteConfigHelper;
import app.ui2.VintageUtils;

/**
 * Runs one of several deferred tasks chosen by the case id; first and second are the case's
 * target and argument, cast by the case.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (kind) {
            case 10: {
                // The debounced search text filters the wine list
                BaseWineListActivity activity = (BaseWineListActivity) first;
                if (activity.wineListFragment != null) {
                    activity.wineListFragment.onQueryTextChange((String) second);
                }
                return;
            }
            case 11: {
                // A suggested address for the email is shown like the warning (DispatchRunnable2
                // case 7), and the next step is enabled again.
                CreateNewAccountActivity activity = (CreateNewAccountActivity) first;
                EmailValidityCheckModel model = (EmailValidityCheckModel) second;
                activity.showError(model.suggestionModel.message);
                activity.nextMenuItem.setEnabled(true);
                return;
            }
            case 13: {
                // Keeps the review sheet open while the note is typed (inferred from the names).
                BottomSheetBehavior<NestedScrollView> behavior = (BottomSheetBehavior<NestedScrollView>) second;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
            case 14: {
                // The debounced search text goes to the page on display
                SearchWineActivity activity = (SearchWineActivity) first;
                String text = (String) second;
                int page = activity.viewPager.getCurrentItem();
                if (activity.pagerAdapter != null && page < activity.pagerAdapter.fragments.size()) {
                    ((FilterCallbacks) activity.pagerAdapter.fragments.get(page)).onQueryTextChange(text);
                }
                return;
            }
            case 22: {
                // Notes when the fetched remote config was activated (inferred: nothing else reads it).
                RemoteConfigHelper helper = (RemoteConfigHelper) first;
                Context context = (Context) second;
                if (helper.preferences != null) {
                    helper.preferences.edit().putLong("remote_config_activated_at", System.currentTimeMillis()).apply();
                }
                return;
            }
            case 26: {
                // The order's wines are stored locally, as the subscription screen does with its
                // box's order.
                PurchaseOrder order = (PurchaseOrder) first;
                if (order.items != null) {
                    for (PurchaseItem item : order.items) {
                        VintageUtils.setVintage(item.vintage, false);
                    }
                }
                return;
            }
            case 29: {
                // Publishes the vintage the details are loaded for (plainest call the names imply).
                com.soltator.viewModels.VintageDetailsViewModel model = (com.soltator.viewModels.VintageDetailsViewModel) first;
                com.soltator.databasemanager.vivinomodels.Vintage vintage = (com.soltator.databasemanager.vivinomodels.Vintage) second;
                if (vintage != null) {
                    model.vintageLiveData.postValue(vintage);
                }
                return;
            }
            default:
                return;
        }
    }
}
