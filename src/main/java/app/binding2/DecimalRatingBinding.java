/*
 * Groups the rating sheet's views as final fields; the constructor takes seven views but fills
 * eight fields.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.Chip;
import com.soltator.views.DecimalRatingView;

/**
 * The decimal rating sheet; DecimalRatingFragment looks the views up. ratingBar is decimalRating under the name the click handler reads.
 */
public final class DecimalRatingBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final Button addReview;
    public final ConstraintLayout bottomSheet;
    public final DecimalRatingView decimalRating;
    /**
     * Has no constructor parameter of its own; it is set from decimalRating, so both fields always
     * refer to one view.
     */
    public final DecimalRatingView ratingBar;
    public final Chip rating;
    public final TextView ratingLabel;
    public final TextView whatDoYouThink;

    /**
     * ratingLabel and whatDoYouThink share the TextView type, so swapping them at a call site
     * still compiles and binds each name to the wrong view.
     */
    public DecimalRatingBinding(CoordinatorLayout rootView, Button addReview, ConstraintLayout bottomSheet, DecimalRatingView decimalRating, Chip rating, TextView ratingLabel, TextView whatDoYouThink) {
        this.rootView = rootView;
        this.addReview = addReview;
        this.bottomSheet = bottomSheet;
        this.decimalRating = decimalRating;
        this.ratingBar = decimalRating;
        this.rating = rating;
        this.ratingLabel = ratingLabel;
        this.whatDoYouThink = whatDoYouThink;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
