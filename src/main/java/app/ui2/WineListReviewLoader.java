package app.ui2;

import android.text.TextUtils;
import android.widget.RatingBar;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.SpannableTextView;

/** The featured review of a wine list result: who wrote it, for which year, and its stars. */
public final class WineListReviewLoader {

    private WineListReviewLoader() {
    }

    /** For example "Ann · 2015"; a review without a user shows only the year. */
    public static void bindReview(WineListResultActivity activity, SpannableTextView nameView, ReviewBackend review, RatingBar ratingBar,
                                  long wineListId, String year) {
        String alias = review.user != null ? review.user.getAlias() : null;
        StringBuilder text = new StringBuilder(alias != null ? alias : "");
        if (!TextUtils.isEmpty(year)) {
            text.append(text.length() > 0 ? " · " : "").append(year);
        }
        nameView.setText(text);
        Float rating = review.getRating();
        ratingBar.setRating(rating != null ? rating : 0f);
    }
}
