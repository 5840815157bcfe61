package app.cards;

import android.content.Context;
import android.content.Intent;

import com.soltator.activities.ReviewHostActivity;

/**
 * Opens the review of a vintage: the review host reads the vintage id from VINTAGE_ID.
 */
public final class AddReviewBaseFragment {
    private AddReviewBaseFragment() {
    }

    public static Intent getAddReviewIntent(Context context, long vintageId) {
        Intent intent = new Intent(context, ReviewHostActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        return intent;
    }
}
