/*
 * Click handler that opens StylePageDetailActivity for a fixed style id and then records a signal
 * for the stored region. It uses the same "object_id" extra key as the grape listener, so the
 * target activity decides what the id refers to.
 */
package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;

public final class StylePageClickListener implements View.OnClickListener {

    public final TasteProfileSearchSignalBaseActivity activity;
    public final long style;
    public final String region;

    public StylePageClickListener(TasteProfileSearchSignalBaseActivity detailActivity, long style, String region){
        this.activity = detailActivity;
        this.style = style;
        this.region = region;
    }

    @Override public final void onClick(View view) {
        int default_id = TasteProfileSearchSignalBaseActivity.DEFAULT_ID;
        Intent intent = new Intent(activity, StylePageDetailActivity.class);
        intent.putExtra("object_id", style);
        activity.startActivity(intent);
        // The signal is recorded after startActivity has been called, under the activity's current
        // signal id.
        activity.recordSignal(activity.getSignalId(), region);
    }
}
