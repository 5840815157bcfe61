/*
 * Groups the views of a form with two input fields, two material buttons, a logo, a message and a
 * nested call-to-action binding under one constraint-layout root. The constructor only stores
 * references, and getRoot returns that root directly with no kind switch.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

public final class LoginFormBinding implements ViewBinding {
    public final CtaButtonBinding ctaBinding;
    public final LinearLayout buttonRow;
    public final FrameLayout frame;
    public final CustomTextInputFieldWithError emailField;
    public final MaterialButton negativeButton;
    public final AppCompatImageView logoImage;
    public final TextView messageView;
    public final CustomTextInputFieldWithError passwordField;
    public final MaterialButton positiveButton;
    public final ConstraintLayout root;

    /**
     * The two MaterialButtons share a type, and so do the two input fields. Swapping such
     * arguments still compiles but cross-wires the fields. The order is positive then negative,
     * email then password.
     */
    public LoginFormBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, CustomTextInputFieldWithError customTextInputFieldWithError, CustomTextInputFieldWithError customTextInputFieldWithError2, FrameLayout frameLayout, AppCompatImageView appCompatImageView, CtaButtonBinding ctaButtonBinding, LinearLayout linearLayout, TextView textView) {
        this.root = constraintLayout;
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.emailField = customTextInputFieldWithError;
        this.passwordField = customTextInputFieldWithError2;
        this.frame = frameLayout;
        this.logoImage = appCompatImageView;
        this.ctaBinding = ctaButtonBinding;
        this.buttonRow = linearLayout;
        this.messageView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
