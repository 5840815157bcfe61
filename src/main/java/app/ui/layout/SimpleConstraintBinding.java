/*
 * Holds the views of a single ConstraintLayout row: text views, a checkbox and two Groups. There
 * is no layoutId, so every field has one fixed type, and getRoot returns the root as stored.
 */
package app.ui.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class SimpleConstraintBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView into;
    public final TextView view;
    /**
     * clickables and inputs are ConstraintLayout Groups, so setting either one's visibility
     * applies it to all the views it references.
     */
    public final Group clickables;
    public final Group inputs;
    public final CheckBox checkbox;
    public final TextView tastingNotesView;
    public final TextView newNameView;
    public final TextView priceView;
    public final TextView labelView;

    /**
     * Copies each argument into its field without checks; a null argument leaves its field null.
     */
    public SimpleConstraintBinding(ConstraintLayout rootView, TextView into, TextView view, Group clickables, Group inputs, CheckBox checkbox, TextView tastingNotesView, TextView newNameView,
            TextView priceView, TextView labelView) {
        this.rootView = rootView;
        this.into = into;
        this.view = view;
        this.clickables = clickables;
        this.inputs = inputs;
        this.checkbox = checkbox;
        this.tastingNotesView = tastingNotesView;
        this.newNameView = newNameView;
        this.priceView = priceView;
        this.labelView = labelView;
    }

    @Override
    public final View getRoot() {
        // There is only one layout, so the root is returned without a switch or cast.
        return rootView;
    }
}
