/*
 * Single-method callback that receives a GrapePageDetailActivity.
 */
package app.deeplink;

import com.soltator.marketsection.activities.GrapePageDetailActivity;

public interface GrapePageDetailListener {
    void onGrapePageLoaded(GrapePageDetailActivity activity);
}
