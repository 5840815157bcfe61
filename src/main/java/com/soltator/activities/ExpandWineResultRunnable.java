/*
 * Posted work that, if the given vintage is still the activity's selected match, clicks the review
 * panel's handle, marks the panel collapsed and disables both action buttons while the panel
 * animates. Before disabling the buttons, it saves their enabled states in its own fields. The
 * expand listener it installs reads those fields when the expand ends, restores the buttons, and
 * then centres the selected match in the results view.
 */
package com.soltator.activities;

import android.view.View;
import android.widget.Button;

import com.soltator.views.ExpandablePanel;

import soltator.web.app.R;

public final class ExpandWineResultRunnable implements Runnable {
    public final WineListResultActivity activity;
    public final long vintageId;
    public boolean primaryButtonEnabled;
    public boolean secondaryButtonEnabled;

    public ExpandWineResultRunnable(WineListResultActivity activity, long vintageId) {
        this.activity = activity;
        this.vintageId = vintageId;
    }

    @Override
    public final void run() {
        // Comparing vintage ids makes a stale runnable do nothing if the selection changed before
        // it ran. A null match or null vintage also ends it here.
        if (activity.selectedMatch != null && activity.selectedMatch.getVintage() != null && vintageId == activity.selectedMatch.getVintage().getId()) {
            ((Button) activity.findViewById(R.id.reviewexpand_handle)).performClick();
            activity.reviewPanel.requestLayout();
            activity.reviewPanel.invalidate();
            activity.reviewPanel.setExpanded(false);
            // Remember the button states so they can be restored once the panel is expanded
            primaryButtonEnabled = activity.primaryButton.isEnabled();
            secondaryButtonEnabled = activity.secondaryButton.isEnabled();
            activity.setPrimaryButtonEnabled(false);
            activity.setSecondaryButtonEnabled(false);
            activity.reviewPanel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
                @Override
                public final void onCollapse(View handle, View content) {
                }

                @Override
                public final void onExpand(View handle, View content) {
                }

                @Override
                public final void onExpandEnd(View handle, View content) {
                    // The restored values come from this runnable's fields, captured in run before
                    // the buttons were disabled.
                    activity.setPrimaryButtonEnabled(ExpandWineResultRunnable.this.primaryButtonEnabled);
                    activity.setSecondaryButtonEnabled(ExpandWineResultRunnable.this.secondaryButtonEnabled);
                    activity.resultsView.centerSelectedItemOnScreen(activity.selectedMatch);
                }

                @Override
                public final void onExpanding(double progress) {
                }
            });
        }

    }
}
