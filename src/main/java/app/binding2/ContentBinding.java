/*
 * Wraps one constraint-layout root and seven child views for three different layouts, chosen by
 * which constructor runs. Each constructor records a kind (0, 1 or 2) and maps its views onto the
 * same shared fields. A field such as container or descriptionView therefore points to a different
 * widget type depending on the kind. getRoot goes through getLayout, which returns the stored root
 * for every kind.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.OvalImageView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

public final class ContentBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final View descriptionView;
    public final ConstraintLayout layout;
    public final int kind;
    public final TextView subtitleView;
    public final TextView titleView;
    public final View primaryButton;
    public final View secondaryView;

    /**
     * Kind 0: the two buttons fill primaryButton and secondaryView, the second constraint layout
     * becomes container, and the two spannable text views become descriptionView and titleView.
     */
    public ContentBinding(ConstraintLayout constraintLayout, Button button, Button button2, ConstraintLayout constraintLayout2, SpannableTextView spannableTextView, SpannableTextView spannableTextView2, TextView textView) {
        this.kind = 0;
        this.layout = constraintLayout;
        this.primaryButton = button;
        this.secondaryView = button2;
        this.container = constraintLayout2;
        this.descriptionView = spannableTextView;
        this.titleView = spannableTextView2;
        this.subtitleView = textView;
    }

    public final ConstraintLayout getLayout() {
        switch (this.kind) {
            case 0:
                return this.layout;
            case 1:
                return this.layout;
            default:
                return this.layout;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return getLayout();
            case 1:
                return getLayout();
            default:
                return getLayout();
        }
    }

    /**
     * Kind 2 has no case label of its own below, so it reaches the default branches, which return
     * the same root. Here the image view fills primaryButton and the oval image fills
     * descriptionView.
     */
    public ContentBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, StardustTextureView stardustTextureView, OvalImageView ovalImageView, TextView textView, TextView textView2) {
        this.kind = 2;
        this.layout = constraintLayout;
        this.primaryButton = imageView;
        this.container = constraintLayout2;
        this.secondaryView = stardustTextureView;
        this.descriptionView = ovalImageView;
        this.subtitleView = textView;
        this.titleView = textView2;
    }

    /**
     * Kind 1: the input field with error fills container and the image fills secondaryView, while
     * subtitleView and titleView take the two plain text views.
     */
    public ContentBinding(ConstraintLayout constraintLayout, Button button, CustomTextInputFieldWithError customTextInputFieldWithError, AppCompatImageView appCompatImageView, TextView textView, SpannableTextView spannableTextView, TextView textView2) {
        this.kind = 1;
        this.layout = constraintLayout;
        this.primaryButton = button;
        this.container = customTextInputFieldWithError;
        this.secondaryView = appCompatImageView;
        this.subtitleView = textView;
        this.descriptionView = spannableTextView;
        this.titleView = textView2;
    }
}
