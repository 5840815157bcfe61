/*
 * Runs when the user confirms Continue on the zero-results warning. It selects the stored option
 * under the owner's current facet, then records an analytics event that carries that facet's name
 * and the option's name.
 */
package app.ui;

import android.content.DialogInterface;

import app.analytics.Analytics;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

public final class FilterZeroDialogClickListener implements DialogInterface.OnClickListener {
    public final FilterTypeFragment.FilterAdapter fragment;
    public final int position;
    public final FilterSelectActivity.FilterOption option;

    public FilterZeroDialogClickListener(
            final int position,
            final FilterSelectActivity.FilterOption option,
            final FilterTypeFragment.FilterAdapter fragment
    ) {
        this.fragment = fragment;
        this.position = position;
        this.option = option;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final FilterTypeFragment.FilterAdapter fragment = this.fragment;
        final int position = this.position;
        final FilterSelectActivity.FilterOption option = this.option;
        // The facet is read from the owner at click time, not taken from the row that opened the
        // dialog.
        fragment.selectOption(position, option, fragment.owner.currentFacet);
        final Analytics analyticsManager = Analytics.getInstance();
        final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL;
        final String event_type = "Event type";
        final String continueAction = "Continue";
        final String filter = "Filter";
        // The arguments after the event come in key and value pairs: event type and Continue,
        // Filter and the facet name, then Value and the option name.
        analyticsManager.trackEvent(event, event_type, continueAction, filter, fragment.owner.currentFacet.name, "Value", option.name);
    }
}
