/*
 * Handles one click on a region in RegionFragment. It passes the region builder and id captured at
 * construction to the fragment's listener, which must be a GrapeBrowserActivity or the cast
 * throws.
 */
package app.adapters;

import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.marketsection.activities.GrapeBrowserActivity;

import app.filters.TasteProfileFilter;

public final class RegionClickListener extends SingleClickListener {

    public final RegionFragment owner;

    public final TasteProfileFilter.Builder region;

    public final long regionId;

    public RegionClickListener(RegionFragment owner, TasteProfileFilter.Builder region, long regionId) {
        this.owner = owner;
        this.region = region;
        this.regionId = regionId;
    }

    @Override
    public final void onSingleClick(View v) {
        // The listener is read when the click happens, not when this object is built.
        RegionFragment.Callback callback = this.owner.listener;
        TasteProfileFilter.Builder builder = this.region;
        long j = this.regionId;
        ((GrapeBrowserActivity) callback).onRegionSelected(builder, j);
    }
}
