package app.deeplink;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.soltator.marketsection.activities.IxdaTixPreviewActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;

import java.util.List;

import app.ui.layout.FancyPriceBinding;
import app.ui2.AddressChecks;
import app.ui2.PreviewTaskRunnable;
import app.userlist.LoadState;

/**
 * One observer for two LoadState streams. Mode 0 toggles the state picker; any other mode starts
 * or fails the preview.
 */
public final class IxdaTixPreviewObserver implements Observer {
    public final int mode;
    public final IxdaTixPreviewBaseActivity activity;

    public IxdaTixPreviewObserver(final IxdaTixPreviewBaseActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        IxdaTixPreviewBaseActivity ixdaTixPreviewActivity2 = this.activity;
        switch (i) {
            case 0:
                // Mode 0 requires the activity to be a IxdaTixPreviewActivity, or the cast
                // throws.
                IxdaTixPreviewActivity ixdaTixPreviewActivity = (IxdaTixPreviewActivity) ixdaTixPreviewActivity2;
                LoadState loadState = (LoadState) obj;
                AddressChecks addressChecks = ixdaTixPreviewActivity.statePicker;
                // While loading runs, the picker is disabled and dimmed to half opacity.
                boolean equals = true ^ LoadState.RUNNING.equals(loadState);
                View view = addressChecks.view;
                // With no picker view yet, nothing is updated.
                if (view != null) {
                    view.setEnabled(equals);
                    addressChecks.view.setAlpha(equals ? 1.0f : 0.5f);
                    return;
                }
                return;
            default:
                LoadState loadState2 = (LoadState) obj;
                List<IxdaTixPreviewBaseActivity.PreviewStep> list = IxdaTixPreviewBaseActivity.PREVIEW_STEPS;
                if (LoadState.RUNNING.equals(loadState2)) {
                    // started keeps a repeated RUNNING from restarting the preview.
                    if (ixdaTixPreviewActivity2.started) {
                        return;
                    }
                    ixdaTixPreviewActivity2.started = true;
                    ixdaTixPreviewActivity2.loadFailed = false;
                    ixdaTixPreviewActivity2.errorShown = false;
                    // Clears failure flags and any pending task before showing step 0.
                    ixdaTixPreviewActivity2.pendingTask = null;
                    ((FancyPriceBinding) ixdaTixPreviewActivity2.binding.fancyPrice).rootView.setVisibility(View.GONE);
                    IxdaTixPreviewBaseActivity.PreviewStep previewStep = IxdaTixPreviewBaseActivity.PREVIEW_STEPS.get(0);
                    ixdaTixPreviewActivity2.binding.imageView.setImageResource(previewStep.imageResId);
                    ((Group) ixdaTixPreviewActivity2.binding.contentGroup).setVisibility(View.VISIBLE);
                    ixdaTixPreviewActivity2.showStep(0, 0);
                    // The follow-up task is posted on the image view 2000 ms later.
                    ixdaTixPreviewActivity2.binding.imageView.postDelayed(new PreviewTaskRunnable(ixdaTixPreviewActivity2, 4), 2000L);
                    return;
                } else if (LoadState.FAILED.equals(loadState2)) {
                    ixdaTixPreviewActivity2.loadFailed = true;
                    ixdaTixPreviewActivity2.errorShown = true;
                    return;
                } else {
                    return;
                }
        }
    }
}
