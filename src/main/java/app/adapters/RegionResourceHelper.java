package app.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls the region list smoothly until the target row (an expanded country) sits at the top.
 */
public final class RegionResourceHelper extends LinearSmoothScroller {

    public RegionResourceHelper(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
