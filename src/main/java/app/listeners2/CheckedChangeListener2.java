/*
 * Routes a compound button's checked state to one of four screens: it toggles a form section,
 * forwards a user choice, updates a search filter, or switches a game view's gravity. target is
 * held as Object and cast inside each branch, so the target and kind given to the constructor must
 * agree, or the cast fails only when the button changes.
 */
package app.listeners2;

import android.view.View;
import android.widget.CompoundButton;

import app.analytics.Analytics;
import app.checkout.IcePackLoader;
import app.ui2.DeepLinkBuilder;

import com.soltator.activities.AddPriceActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.SoltatorLogoGameFragment;
import org.greenrobot.eventbus.EventBus;

/**
 * kind selects the target: 0 AddPriceActivity, 1 IcePackLoader, 2 FilterSpecialFragment, anything
 * else SoltatorLogoGameFragment.
 */
public final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                AddPriceActivity priceActivity = (AddPriceActivity) this.target;
                // Any change, on or off, enables the done item; while the menu item is still null
                // this step is skipped.
                if (priceActivity.doneMenuItem != null) {
                    priceActivity.doneMenuItem.setEnabled(true);
                }

                if (isChecked) {
                    priceActivity.additionalInfoLayout.setVisibility(View.VISIBLE);
                    priceActivity.additionalInfoDivider.setVisibility(View.VISIBLE);
                } else {
                    priceActivity.additionalInfoLayout.setVisibility(View.GONE);
                    priceActivity.additionalInfoDivider.setVisibility(View.GONE);
                }
                break;
            case 1:
                IcePackLoader loader = (IcePackLoader) this.target;
                // isPressed() is true only while the user is touching the button, so setChecked
                // calls from code do not reach the callback.
                if (button.isPressed()) {
                    loader.callback.onChecked(isChecked);
                }
                break;
            case 2:
                FilterSpecialFragment fragment = (FilterSpecialFragment) this.target;
                // The search object from the provider is changed in place and then posted on the
                // default EventBus, so subscribers receive the same instance with the natural flag
                // set.
                WineExplorerSearch search = fragment.searchProvider.getSearch();
                search.setNatural(isChecked);
                EventBus.getDefault().post(new DeepLinkBuilder.SearchUpdatedEvent(search));
                // Only switching the filter on is tracked; unchecking sends no analytics event.
                if (isChecked) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, "Filter", "Natural");
                }
                break;
            default:
                SoltatorLogoGameFragment gameFragment = (SoltatorLogoGameFragment) this.target;
                gameFragment.getBinding().gameView.setGravity(isChecked);
        }
    }
}
