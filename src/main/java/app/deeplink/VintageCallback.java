/*
 * Retrofit callback for a vintage lookup that collects the grape ids of the returned wines into
 * the activity's grapeIds and then loads grapes using the activity's style, region and grape ids.
 * Success and failure both clear the loading state and call loadGrapes, so grape loading still
 * happens after a failed request, using whatever ids are already present.
 */
package app.deeplink;

import com.soltator.marketsection.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.Map;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Vintage callback.
 */
public final class VintageCallback implements Callback<Map<String, VintageBackend>> {

    public final EditYourSelectionActivity activity;

    public VintageCallback(EditYourSelectionActivity activity) {
        this.activity = activity;
    }

    @Override public final void onResponse(Call<Map<String, VintageBackend>> call,
                                            Response<Map<String, VintageBackend>> response) {
        int default_id = EditYourSelectionActivity.DEFAULT_ID;
        activity.setLoading(false);
        // A non-2xx response or a null body adds nothing, and vintages with no wine or no grapes
        // are skipped. Ids are appended to the existing grapeIds rather than replacing them.
        if (response.isSuccessful() && response.body() != null) {
            for (VintageBackend vintageBackend : response.body().values()) {
                WineBackend wine = vintageBackend.wine;
                if (wine != null && wine.grapes != null) {
                    activity.grapeIds.addAll(wine.grapes);
                }
            }
        }
        EditYourSelectionActivity.loadGrapes(activity, activity.styleIds, activity.regionIds,
                activity.grapeIds);
    }

    @Override public final void onFailure(Call<Map<String, VintageBackend>> call, Throwable t) {
        int default_id = EditYourSelectionActivity.DEFAULT_ID;
        activity.setLoading(false);
        EditYourSelectionActivity.loadGrapes(activity, activity.styleIds, activity.regionIds,
                activity.grapeIds);
    }
}
