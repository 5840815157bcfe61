/*
 * Click listener for a taste-profile adapter: on a tap it starts StyleBrowserActivity from the
 * adapter's activity with an "object_type" extra.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.activities.StyleBrowserActivity;

/**
 * "Show all styles" under the taste profile's style list: opens the style browser.
 */
public final class StyleShowAllListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public StyleShowAllListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, StyleBrowserActivity.class);
        // Unlike the region "show all" listener, this intent carries a type extra, set to STYLE.
        intent.putExtra("object_type", ObjectTypeId.STYLE);
        adapter.activity.startActivity(intent);
    }
}
