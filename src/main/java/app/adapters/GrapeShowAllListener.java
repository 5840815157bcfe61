/*
 * Opens the grape browser from the taste profile's "show all" action, starting it from the
 * adapter's activity with the grape object type in the "object_type" extra.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.activities.GrapeBrowserActivity;

/**
 * "Show all grapes" under the taste profile's grape list: opens the grape browser.
 */
public final class GrapeShowAllListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public GrapeShowAllListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GrapeBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.GRAPE);
        adapter.activity.startActivity(intent);
    }
}
