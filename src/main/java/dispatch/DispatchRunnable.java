package dispatch;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.soltator.activities.EditorNoteActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.adapters.ReviewSectionHolder;
import app.ui.layout.ChipScreenBinding;
import app.ui.SearchAllSoltatorFragment2;

/**
 * The app's runnables that need a target and one value; the int picks the case.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 20: {
                // The wine list is rebuilt in the chosen presentation: its adapter is dropped so
                // that the next results make a new one of that type (inferred).
                SearchAllSoltatorFragment wineList = (SearchAllSoltatorFragment) this.target;
                ReviewSectionHolder.PresentationType type = (ReviewSectionHolder.PresentationType) this.value;
                if (type != null) {
                    wineList.presentationType = type.name();
                }
                wineList.resultsAdapter = null;
                SearchAllSoltatorFragment2.refreshSearch(wineList);
                return;
            }
            case 24: {
                // The refreshed subscription is shown; without one the screen closes (as the
                // background refresh does).
                IxdaTixSubscriptionManagementActivity2 activity = (IxdaTixSubscriptionManagementActivity2) this.target;
                IxdaTixSubscriptionInfo info = (IxdaTixSubscriptionInfo) this.value;
                activity.progressBar.setVisibility(View.GONE);
                if (info != null) {
                    activity.subscriptionInfo = info;
                    activity.optionsDialog.bind(info);
                    return;
                }
                activity.supportFinishAfterTransition();
                return;
            }
            case 12: {
                // The faded-out toolbar drops its elevation and the status bar its colour: the
                // reverse of the fade-in (app.dispatch2.DispatchRunnable case 9).
                ChipScreenBinding binding = (ChipScreenBinding) this.target;
                EditorNoteActivity activity = (EditorNoteActivity) this.value;
                ViewCompat.setElevation((Toolbar) binding.chipView, 0.0f);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                return;
            }
            default:
                return;
        }
    }
}
