/*
 * Holds the views of a single price panel layout: a bottles view, five FancyPriceViews with three
 * labels, a Group and a close Button. There is no layoutId, so every field has a fixed type, and
 * getRoot returns the ConstraintLayout root directly.
 */
package app.ui.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;

public final class FancyPriceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    /**
     * The one MixedCaseBottlesView in the panel, kept apart from the five price views.
     */
    public final MixedCaseBottlesView bottlesView;
    public final FancyPriceView firstPriceView;
    public final FancyPriceView secondPriceView;
    public final FancyPriceView thirdPriceView;
    public final TextView firstLabel;
    public final FancyPriceView fourthPriceView;
    public final TextView secondLabel;
    public final FancyPriceView fifthPriceView;
    /**
     * A ConstraintLayout Group, whose visibility is applied to every view it references, so hiding
     * it hides several views at once.
     */
    public final Group priceGroup;
    public final TextView thirdLabel;
    public final Button close;

    /**
     * Stores each argument as given, without checks, so a null argument leaves its field null.
     */
    public FancyPriceBinding(ConstraintLayout rootView, View divider, MixedCaseBottlesView bottlesView, FancyPriceView firstPriceView, FancyPriceView secondPriceView, FancyPriceView thirdPriceView,
            TextView firstLabel, FancyPriceView fourthPriceView, TextView secondLabel, FancyPriceView fifthPriceView, Group priceGroup, TextView thirdLabel, Button close) {
        this.rootView = rootView;
        this.divider = divider;
        this.bottlesView = bottlesView;
        this.firstPriceView = firstPriceView;
        this.secondPriceView = secondPriceView;
        this.thirdPriceView = thirdPriceView;
        this.firstLabel = firstLabel;
        this.fourthPriceView = fourthPriceView;
        this.secondLabel = secondLabel;
        this.fifthPriceView = fifthPriceView;
        this.priceGroup = priceGroup;
        this.thirdLabel = thirdLabel;
        this.close = close;
    }

    @Override
    public final View getRoot() {
        // There is only one layout, so no layoutId switch or cast is needed.
        return rootView;
    }
}
