/*
 * Single-click listener that opens GrapeDetailActivity for the grape page's objectId, read at
 * click time.
 */
package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.marketsection.activities.GrapeDetailActivity;

public final class GrapeDetailClickListener extends SingleClickListener {
    public final GrapePageActivity activity;

    public GrapeDetailClickListener(GrapePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        Intent intent = new Intent(activity, GrapeDetailActivity.class);
        intent.putExtra("object_id", activity.objectId);
        activity.startActivity(intent);
    }
}
