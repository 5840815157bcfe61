/*
 * Checked-change listener whose kind picks the behavior. Kind 0 passes the toggle state to the
 * tracking activity's prefs under "pref_is_tracking_enabled". Any other kind turns the WSA filter
 * of the explorer search on or off. The WSA path changes the host's search in place, clears the
 * chosen year and refreshes the year list. It then posts SearchUpdated so subscribers see the
 * changed search.
 */
package app.listeners2;

import android.view.View;
import android.widget.CompoundButton;

import com.soltator.activities.TrackingOverviewActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterSpecialFragment;
import app.analytics.Analytics;
import app.ui2.ExplorerEvents;
import org.greenrobot.eventbus.EventBus;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * owner must be a TrackingOverviewActivity for kind 0 and a FilterSpecialFragment for any
     * other kind, or the cast in onCheckedChanged throws ClassCastException.
     */
    public CheckedChangeListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    public final int kind;
    public final Object owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                TrackingOverviewActivity trackingOverviewActivity = (TrackingOverviewActivity) this.owner;
                int i = TrackingOverviewActivity.DEFAULT_STATE;
                android.support.v4.media.e_2.m(trackingOverviewActivity.prefs, "pref_is_tracking_enabled", isChecked);
                return;
            default:
                FilterSpecialFragment filterSpecialFragment = (FilterSpecialFragment) this.owner;
                int unused = FilterSpecialFragment.INITIAL_OFFSET;
                WineExplorerSearch search = filterSpecialFragment.searchHost.getSearch();
                search.setWsa(isChecked);
                // The year is cleared on every toggle, so turning WSA back on starts with no year
                // selected.
                search.setWsa_year(null);
                filterSpecialFragment.wsaYearAdapter.setSelected(null);
                // The adapter is set again after its selection is cleared, so the list is rebound
                // with nothing selected.
                filterSpecialFragment.binding.wsaYearList.setAdapter(filterSpecialFragment.wsaYearAdapter);
                // The year list shows only while WSA is on.
                filterSpecialFragment.binding.wsaYearList.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new ExplorerEvents.SearchUpdated(search));
                // Only switching WSA on is tracked; switching it off sends no analytics event.
                if (isChecked) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, "Filter", "WSA");
                    return;
                }
                return;
        }
    }
}
