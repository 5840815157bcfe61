/*
 * Holds the price range question's root, confirm button, dash, minimum value label and seek
 * background, each assigned once in the constructor.
 */
package app.ui.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The price range question; TasteProfileQuestionnairePriceRangeFragment looks the views up. actionButton is the confirm button.
 */
public final class FragmentTasteProfileQuestionnairePriceRangeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button actionButton;
    public final TextView priceRangeDash;
    public final TextView priceRangeMinValue;
    /**
     * Typed as a plain View, so only View methods can be called on it without a cast.
     */
    public final View priceSeekBackground;

    public FragmentTasteProfileQuestionnairePriceRangeBinding(ConstraintLayout rootView, Button actionButton, TextView priceRangeDash, TextView priceRangeMinValue, View priceSeekBackground) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.priceRangeDash = priceRangeDash;
        this.priceRangeMinValue = priceRangeMinValue;
        this.priceSeekBackground = priceSeekBackground;
    }

    /**
     * Returns the ConstraintLayout root rather than a View, which the covariant override of
     * ViewBinding.getRoot allows.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
