package app.deeplink;

import com.soltator.marketsection.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.Map;

/**
 * Vintage callback.
 */
public final class VintageCallback implements z20.d_2<Map<String, VintageBackend>> {

    public final EditYourSelectionActivity activity;

    public VintageCallback(EditYourSelectionActivity activity) {
        this.activity = activity;
    }

    @Override public final void d(z20.b_2<Map<String, VintageBackend>> call,
                                            z20.a0_2<Map<String, VintageBackend>> response) {
        int default_id = EditYourSelectionActivity.DEFAULT_ID;
        activity.setLoading(false);
        // Grape ids are collected only when both checks pass. Vintages without a wine or without
        // grapes are skipped.
        if (response.a() && response.b != null) {
            for (VintageBackend vintageBackend : response.b.values()) {
                WineBackend wine = vintageBackend.wine;
                if (wine != null && wine.grapes != null) {
                    activity.grapeIds.addAll(wine.grapes);
                }
            }
        }
        // Runs on every outcome, so the grapes load with whatever ids were already gathered.
        EditYourSelectionActivity.loadGrapes(activity, activity.styleIds, activity.regionIds,
                activity.grapeIds);
    }

    @Override public final void f(z20.b_2<Map<String, VintageBackend>> call, Throwable t) {
        int default_id = EditYourSelectionActivity.DEFAULT_ID;
        // On failure, loading is cleared and the grapes load with the ids already present.
        activity.setLoading(false);
        EditYourSelectionActivity.loadGrapes(activity, activity.styleIds, activity.regionIds,
                activity.grapeIds);
    }
}
