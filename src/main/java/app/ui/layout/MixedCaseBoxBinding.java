/*
 * Holds the views of the mixed-case box row in fields set once by the constructor. The root is
 * stored twice, as rootView for getRoot and as rootLayout, so both fields always refer to the same
 * ConstraintLayout.
 */
package app.ui.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.soltator.views.MixedCaseBottlesView;

/**
 * The mixed-case box row; MixedCaseBoxBinder looks the views up. rootLayout is the root itself.
 */
public final class MixedCaseBoxBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final Button goToMyOrdersButton;
    public final TextView messageText;
    public final MixedCaseBottlesView mixedCaseView;
    public final TextView titleText;
    public final TextView trackYourOrderText;
    public final Button whatsInTheCaseButton;

    /**
     * Arguments must follow field order; the two Buttons share a type and so do the three
     * TextViews, so a swapped argument still compiles.
     */
    public MixedCaseBoxBinding(ConstraintLayout rootView, Button goToMyOrdersButton, TextView messageText, MixedCaseBottlesView mixedCaseView, TextView titleText, TextView trackYourOrderText, Button whatsInTheCaseButton) {
        this.rootView = rootView;
        // No separate root layout argument exists: rootLayout aliases the root, so a change made
        // through either field affects the same view.
        this.rootLayout = rootView;
        this.goToMyOrdersButton = goToMyOrdersButton;
        this.messageText = messageText;
        this.mixedCaseView = mixedCaseView;
        this.titleText = titleText;
        this.trackYourOrderText = trackYourOrderText;
        this.whatsInTheCaseButton = whatsInTheCaseButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
