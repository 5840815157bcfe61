package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.LikesActivity;

import activity.feed.LikesInfoAdapter;
import app.common.ClickCallback;

/**
 * Clicks on a feed item's text. Kind 1: the "liked by" names open the likes of that item.
 */
public final class FeedTextClickListener implements ClickCallback {
    public final LikesInfoAdapter adapter;
    public final int kind;

    public FeedTextClickListener(LikesInfoAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1 && adapter.activityItem != null) {
            Intent intent = new Intent(adapter.activity, LikesActivity.class);
            intent.putExtra("activity_id", adapter.activityItem.id);
            adapter.activity.startActivity(intent);
        }
    }
}
