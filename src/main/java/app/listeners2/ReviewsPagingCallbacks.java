/*
 * Loads further pages of reviews when PagingScrollHelper asks for them. It marks the adapter as
 * loading more, then requests the page for the activity's wineId with the given id list. The
 * response is handed to ReviewsByTasteActivity.ReviewsCallback.
 */
package app.listeners2;

import android.text.TextUtils;

import app.util.TextHelpers;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.views.PagingScrollHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reviews callbacks.
 */
public final class ReviewsPagingCallbacks implements PagingScrollHelper.Callbacks {
    public final ReviewsByTasteActivity activity;
    public final List wineIds;

    public ReviewsPagingCallbacks(ReviewsByTasteActivity reviewsByTasteActivity, ArrayList wineIds) {
        activity = reviewsByTasteActivity;
        this.wineIds = wineIds;
    }

    @Override
    public final void loadNextPage(long page) {
        ReviewsByTasteActivity reviewsByTasteActivity = this.activity;
        List wineIds = this.wineIds;
        // Without an adapter the request still goes out; only the loading indicator is skipped.
        if (reviewsByTasteActivity.adapter != null) {
            reviewsByTasteActivity.adapter.loadingMore = true;
            reviewsByTasteActivity.adapter.notifyDataSetChanged();
        }
        // Pages hold 20 reviews each, so page 3 asks for offset 60 with limit 20. The ids are sent
        // as one comma-separated string built by TextUtils.join.
        TextHelpers.getSoltatorGoRestInterface().getWineReviewsWithFlavors(reviewsByTasteActivity.wineId, TextUtils.join(",", wineIds), page * 20, 20L).enqueue(new ReviewsByTasteActivity.ReviewsCallback(reviewsByTasteActivity));

    }
}
