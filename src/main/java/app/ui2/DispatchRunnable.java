/*
 * Runs one deferred UI action chosen by cat and casts ref to the type that case expects. A caller
 * must therefore pair each index with a matching object, or the cast throws ClassCastException.
 * Any index other than 0 to 7 falls to the default case and refreshes a MarketBandAdapter.
 */
package app.ui2;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;

import app.base.BaseBandAdapter;
import com.soltator.marketsection.ShoppingCartFragment;
import app.soldalin.MarketBandAdapter;
import app.ixdatix.UserDataViewModel;

/**
 * Runs one of several deferred UI actions, selected by the action index.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 starts a search subscription, 1 to 7 act on specific screens,
     * and anything else refreshes a band adapter.
     */
    public final int cat;
    public final Object ref;

    public DispatchRunnable(Object ref, int cat) {
        this.cat = cat;
        this.ref = ref;
    }

    @Override
    public final void run() {
        switch (cat) {
            case 0:
                ((BackgroundLoader) ref).loader.get().subscribe(new SearchCallback((BackgroundLoader) ref));
                return;
            case 1:
                ((MixedCaseActivity) ref).freeShippingView.setVisibility(View.GONE);
                return;
            case 2:
                ((MixedCaseActivity.RequestCallback) ref).outer.loadingView.hide();
                return;
            case 3:
                UserPreferenceActivity arg = (UserPreferenceActivity) ref;
                arg.enableChips();
                arg.refreshVisibility();
                return;
            case 4:
                ((IxdaTixPreviewBaseActivity) ref).setMode(1);
                return;
            case 5:
                UserDataViewModel model = (UserDataViewModel) ref;
                // postValue hands the update to the main thread for observers, so this case can
                // also run off the UI thread.
                UserDataViewModel.syncUserData(CoreApplication.getCurrentUserId());
                model.syncStatus.postValue(null);
                return;
            case 6:
                ((ShoppingCartFragment) ref).checkoutButton.performClick();
                return;
            case 7:
                ((WineAdventureChapterFragment) ref).recyclerView.getAdapter().notifyDataSetChanged();
                return;
            default:
                // The variable is typed as the base adapter, but the cast requires ref to be a
                // MarketBandAdapter specifically.
                BaseBandAdapter adapter = (MarketBandAdapter) ref;
                adapter.refresh();
        }

    }
}
