/*
 * Handles a tap in the change-wine list according to what the row holds. A SearchWines row returns
 * its wine id and a year at once. A Vintage row becomes the selected vintage and either returns
 * directly, when the user's vintage already has a year, or opens SelectVintageActivity to pick
 * one. Rows of any other type are ignored.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.ui2.VintageUtils;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class WineListItemClickListener implements AdapterView.OnItemClickListener {
    public final WineListForChangeWine activity;

    public WineListItemClickListener(WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object listItem = parent.getItemAtPosition(position);
        // The vintage_name extra serves as the fallback year and is forwarded to the vintage
        // picker; it can be null.
        String name = activity.getIntent().getStringExtra("vintage_name");
        if (listItem instanceof SearchWines) {
            SearchWines sw = (SearchWines) listItem;
            activity.selectedWineId = sw.wine_id;
            Intent resultData = new Intent();
            // When the user's vintage or its local vintage is missing, the vintage_name extra
            // stands in for the year.
            resultData.putExtra("vintage_year",
                    activity.userVintage == null || activity.userVintage.getLocal_vintage() == null
                            ? name
                            : activity.userVintage.getLocal_vintage().getYear());
            resultData.putExtra("wine_id", activity.selectedWineId);
            activity.setResult(Activity.RESULT_OK, resultData);
            activity.supportFinishAfterTransition();
        } else if (listItem instanceof Vintage) {
            // A row that is also a VintageBackend is saved locally with false before it is kept as
            // the selection.
            if (listItem instanceof com.soltator.restmanager.vivinomodels.VintageBackend) {
                VintageBackend backend = (VintageBackend) listItem;
                activity.selectedVintage = backend;
                VintageUtils.saveVintage(backend, false);
            } else {
                activity.selectedVintage = (Vintage) listItem;
            }
            // A non-empty year already on the user's vintage skips the picker and returns that
            // year together with the selected vintage's wine id.
            if (activity.userVintage != null && activity.userVintage.getLocal_vintage() != null && !TextUtils.isEmpty(activity.userVintage.getLocal_vintage().getYear())) {
                Intent resultData = new Intent();
                resultData.putExtra("vintage_year", activity.userVintage.getLocal_vintage().getYear());
                resultData.putExtra("wine_id", activity.selectedVintage.getWine_id());
                activity.setResult(Activity.RESULT_OK, resultData);
                activity.supportFinishAfterTransition();
            } else {
                Intent intent = new Intent(activity, SelectVintageActivity.class);
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra("vintage_name", name);
                }
                intent.putExtra("from", "WineListForChangeWine");
                // The vintage id for masking is sent only when the launching intent set
                // ARG_HANDLE_VINTAGE_MASK to true.
                if (activity.getIntent().getBooleanExtra("ARG_HANDLE_VINTAGE_MASK", false) && activity.selectedVintage != null) {
                    intent.putExtra("ARG_VINTAGE_ID_FOR_MASK", activity.selectedVintage.getId());
                }

                // VINTAGE_TYPE is null when the selected vintage has no local wine.
                intent.putExtra("VINTAGE_TYPE",
                        activity.selectedVintage != null && activity.selectedVintage.getLocal_wine() != null
                                ? activity.selectedVintage.getLocal_wine().getVintage_type()
                                : null);
                // Request code 2 marks the picker's result when it comes back to this activity.
                activity.startActivityForResult(intent, 2);
            }
        }
    }
}
