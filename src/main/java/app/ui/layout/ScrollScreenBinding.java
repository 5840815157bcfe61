/*
 * Holds the views of one of two account prompt layouts: layout 1 has a ScrollView root with a
 * nested ScrollContentBinding, and layout 0 has a ConstraintLayout root. Each constructor fixes
 * layoutId, and getRoot casts the root to match it.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ScrollScreenBinding implements ViewBinding {
    // Tells which of the two layouts this binding was built from
    public final int layoutId;
    public final ViewGroup rootView;
    /**
     * Typed Object because layout 1 passes a ScrollContentBinding and layout 0 a TextView.
     */
    public final Object ernView;
    public final Button ctaAccount;
    /**
     * A LinearLayout in layout 1 and a plain View in layout 0.
     */
    public final View titleView;
    public final TextView descriptionView;

    /**
     * Layout 1: ernView is a nested binding here.
     */
    public ScrollScreenBinding(ScrollView rootView, ScrollContentBinding ernView, Button ctaAccount, LinearLayout titleView, TextView descriptionView) {
        this.layoutId = 1;
        this.rootView = rootView;
        this.ernView = ernView;
        this.ctaAccount = ctaAccount;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    public final View getRoot() {
        // Layout 0 is read as a ConstraintLayout root; any other id is cast to ScrollView.
        switch (layoutId) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (ScrollView) rootView;
        }
    }

    /**
     * Layout 0: the argument order differs from the layout 1 constructor, with ctaAccount first
     * and ernView as a TextView.
     */
    public ScrollScreenBinding(ConstraintLayout rootView, Button ctaAccount, TextView descriptionView, TextView ernView, View titleView) {
        this.layoutId = 0;
        this.rootView = rootView;
        this.ctaAccount = ctaAccount;
        this.descriptionView = descriptionView;
        this.ernView = ernView;
        this.titleView = titleView;
    }
}
