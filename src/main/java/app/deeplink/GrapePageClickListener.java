/*
 * Click handler that opens GrapePageDetailActivity for a fixed grape id, sent in the "object_id"
 * extra, then records a signal for the stored region under the activity's own signal id.
 */
package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;

public final class GrapePageClickListener implements View.OnClickListener {

    public final TasteProfileSearchSignalBaseActivity activity;
    public final long grape;
    public final String region;

    public GrapePageClickListener(TasteProfileSearchSignalBaseActivity detailActivity, long grape, String region){
        this.activity = detailActivity;
        this.grape = grape;
        this.region = region;
    }

    @Override public final void onClick(View view) {
        int default_id = TasteProfileSearchSignalBaseActivity.DEFAULT_ID;
        Intent intent = new Intent(activity, GrapePageDetailActivity.class);
        intent.putExtra("object_id", grape);
        activity.startActivity(intent);
        // The signal is recorded after startActivity has been called, and region is passed on
        // unchanged.
        activity.recordSignal(activity.getSignalId(), region);
    }
}
