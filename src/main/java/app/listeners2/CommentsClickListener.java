/*
 * Opens the comment feed for a review's activity item when the bound view is clicked, passing the
 * item's id and its like count to CommentFeedActivity.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

public final class CommentsClickListener implements View.OnClickListener {

    public final WineListResultActivity activity;
    public final ReviewBackend review;

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        ActivityItemBase activityItemBase = this.review.activity;
        long activityId = activityItemBase.id;
        ActivityStatistics activityStatistics = activityItemBase.statistics;
        // The like count defaults to 0 when the activity item carries no statistics, so the
        // total_likes extra is always present.
        int likesCount = 0;
        if (activityStatistics != null) {
            likesCount = activityStatistics.getLikes_count();
        }

        Intent intent = new Intent(context, CommentFeedActivity.class);
        // activity_id is put as a long and total_likes as an int, so the receiving screen must
        // read them with matching types.
        intent.putExtra("activity_id", activityId);
        intent.putExtra("total_likes", likesCount);
        context.startActivity(intent);

    }

    public CommentsClickListener(WineListResultActivity wineListResultActivity, ReviewBackend reviewBackend) {
        this.activity = wineListResultActivity;
        this.review = reviewBackend;
    }
}
