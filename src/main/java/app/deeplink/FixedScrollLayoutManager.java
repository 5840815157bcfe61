/*
 * Smooth scroller whose vertical snap preference is fixed at -1, which LinearSmoothScroller treats
 * as SNAP_TO_START: the target view ends aligned with the top edge.
 */
package app.deeplink;

import android.content.Context;
import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FixedScrollLayoutManager extends LinearSmoothScroller
{
    public FixedScrollLayoutManager(Context context)
    {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference()
    {
        return -1;
    }
}
