/*
 * Holds the views of the preferred-styles question layout in final fields set once by the
 * constructor. getRoot returns the root under its own ConstraintLayout type, so callers need no
 * cast.
 */
package app.ui.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * The preferred wine styles question; the fragment looks the views up. By wine type: titleView is dessert, subtitleView fortified, detailView red, extraView rose, priceView sparkling, footerView white; checkBox is other types.
 */
public final class FragmentTasteProfileQuestionnairePreferredStyleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * These are ConstraintLayout Groups, so setting visibility on one changes every view it
     * references at once.
     */
    public final Group groupOthers;
    public final Group groupRedWhiteSparkling;
    /**
     * The other-types choice is a CheckBox and keeps its own checked state, unlike the type rows,
     * which are plain TextViews.
     */
    public final CheckBox checkBox;
    public final TextView detailView;
    public final TextView extraView;
    public final TextView priceView;
    public final TextView footerView;

    /**
     * The constructor checks nothing; a null argument stays null in its field.
     */
    public FragmentTasteProfileQuestionnairePreferredStyleBinding(ConstraintLayout rootView, TextView titleView, TextView subtitleView, Group groupOthers, Group groupRedWhiteSparkling, CheckBox checkBox, TextView detailView, TextView extraView, TextView priceView, TextView footerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.groupOthers = groupOthers;
        this.groupRedWhiteSparkling = groupRedWhiteSparkling;
        this.checkBox = checkBox;
        this.detailView = detailView;
        this.extraView = extraView;
        this.priceView = priceView;
        this.footerView = footerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
