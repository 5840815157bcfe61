/*
 * Pairs a call-to-action button with its progress loader under one root. bind looks both up by ID
 * in the inflated view and builds kind 1. getRoot then casts the root to the layout type that kind
 * implies.
 */
package app.binding2;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import soltator.web.app.R;

public final class CtaButtonBinding implements ViewBinding {
    public final int kind;
    public final View ctaButton;
    public final View loader;
    public final ViewGroup root;

    public CtaButtonBinding(ViewGroup viewGroup, View view, View view2, int i) {
        this.kind = i;
        this.root = viewGroup;
        this.ctaButton = view;
        this.loader = view2;
    }

    public static CtaButtonBinding bind(View view) {
        // i tracks the ID being checked, so the failure message names the first view that was
        // missing: the button if it is absent, otherwise the loader.
        int i = R.id.btn_cta;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_cta);
        if (button != null) {
            i = R.id.btn_cta_loader;
            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.btn_cta_loader);
            if (circularProgressIndicator != null) {
                return new CtaButtonBinding((ConstraintLayout) view, button, circularProgressIndicator, 1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Kind 0 casts to LinearLayout and any other kind to ConstraintLayout. A root of another type
     * throws ClassCastException on this call, not at construction.
     */
    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return (LinearLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }
}
