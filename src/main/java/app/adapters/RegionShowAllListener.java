package app.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.RegionBrowserActivity;

/**
 * "Show all regions" under the taste profile's region list: opens the region browser.
 */
public final class RegionShowAllListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public RegionShowAllListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, RegionBrowserActivity.class);
        adapter.activity.startActivity(intent);
    }
}
