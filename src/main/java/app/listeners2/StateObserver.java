/*
 * Feeds observed values into a ReviewHostActivity, with the branch chosen by kind. Kind 0 stores a
 * Vintage and kind 1 stores a Boolean flag. Kind 2 installs taste characteristics into the
 * sections adapter, redraws the sections, adds a scroll listener and schedules a delayed
 * follow-up. Any other kind stores the style median price on success and otherwise only logs a
 * Crashlytics breadcrumb.
 */
package app.listeners2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.ReviewHostActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

import java.util.List;

import app.runnables2.DispatchRunnable;
import app.ui2.NetworkResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class StateObserver implements Observer {
    public final int kind;
    public final ReviewHostActivity host;

    public StateObserver(ReviewHostActivity reviewHostActivity, int kind) {
        this.kind = kind;
        this.host = reviewHostActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                host.vintage = (Vintage) obj;
                return;
            case 1:
                host.observedFlag = (Boolean) obj;
                return;
            case 2:
                ReviewHostActivity reviewHostActivity = host;
                TasteCharacteristics tasteCharacteristics = (TasteCharacteristics) obj;
                List<Flavor> list = tasteCharacteristics.flavor;
                // Characteristics with a null or empty flavor list are ignored entirely: no
                // adapter update, no redraw, no listener and no delayed task.
                if (list == null || list.isEmpty()) {
                    return;
                }
                reviewHostActivity.sectionsAdapter.tasteSection.characteristics = tasteCharacteristics;
                // tasteSection receives the characteristics before renderSections, so the redraw
                // uses them.
                reviewHostActivity.renderSections(reviewHostActivity.sections);
                RecyclerView recyclerView = reviewHostActivity.binding.recyclerView;
                // A new ScrollListener is added on each qualifying emission, and earlier ones stay
                // registered.
                recyclerView.addOnScrollListener(new ScrollListener(reviewHostActivity));
                // The delay is the platform's long animation duration, an integer resource in
                // milliseconds.
                reviewHostActivity.scheduler.postDelayed(new DispatchRunnable(13, reviewHostActivity, null), reviewHostActivity.getResources().getInteger(android.R.integer.config_longAnimTime));
                return;
            default:
                ReviewHostActivity reviewHostActivity2 = host;
                NetworkResult networkResult = (NetworkResult) obj;
                // A result that is not Success leaves styleMedianPrice unchanged and only logs.
                if (networkResult instanceof NetworkResult.Success) {
                    reviewHostActivity2.styleMedianPrice = (StyleMedianPriceBackend) ((NetworkResult.Success) networkResult).getBody();
                    return;
                } else {
                    FirebaseCrashlytics.getInstance().log("trackHighlights");
                    return;
                }
        }
    }
}
