/*
 * Binds the sign-up details layout to fifteen required views found under its root, three of them
 * included layouts wrapped in their own binding classes. bind is the only way in, because the
 * constructor is private. bind looks up each id in turn, stops at the first missing one with a
 * NullPointerException naming it, and then casts each found view by its index. The constructor
 * also fills three alias fields that point at the same objects as other fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.LayoutTextFieldSpinnerBinding;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import app.binding2.CtaButtonBinding;
import soltator.web.app.R;

/**
 * The sign-up details form: name and e-mail fields, country and state pickers (included
 * layouts), terms and marketing switches and the create-account button (an included CTA).
 */
public final class FragmentUserSignupDetailsBinding implements ViewBinding {
    private final View rootView;
    public final View clContent;
    public final TextView countryErrorText;
    public final CustomTextInputFieldWithError customViewEmail;
    public final CustomTextInputFieldWithError customViewFirstName;
    public final CustomTextInputFieldWithError customViewLastName;
    public final ImageView ivToolbarButton;
    public final LayoutTextFieldSpinnerBinding layoutCountrySpinner;
    public final CtaButtonBinding layoutCta;
    public final LayoutTextFieldSpinnerBinding layoutStateSpinner;
    public final TextView stateErrorText;
    public final SwitchCompat switchMarketing;
    public final SwitchCompat switchTnc;
    public final TextView tvHeader;
    public final TextView tvSubHeader;
    public final SpannableTextView tvTnc;
    // The two spinners under the names the country observer reads (ViewUpdateObserver case 21)
    public final LayoutTextFieldSpinnerBinding countryField;
    public final LayoutTextFieldSpinnerBinding stateField;
    // The email field as the close handler reads it to hide the keyboard (ViewClickHandler case 9)
    public final View closeIcon;

    /**
     * Fills each field once from the arguments. countryField, stateField and closeIcon are set
     * from the same arguments as layoutCountrySpinner, layoutStateSpinner and customViewEmail, so
     * each pair names one object.
     */
    private FragmentUserSignupDetailsBinding(View rootView, View clContent, TextView countryErrorText, CustomTextInputFieldWithError customViewEmail,
            CustomTextInputFieldWithError customViewFirstName, CustomTextInputFieldWithError customViewLastName, ImageView ivToolbarButton,
            LayoutTextFieldSpinnerBinding layoutCountrySpinner, CtaButtonBinding layoutCta, LayoutTextFieldSpinnerBinding layoutStateSpinner,
            TextView stateErrorText, SwitchCompat switchMarketing, SwitchCompat switchTnc, TextView tvHeader, TextView tvSubHeader, SpannableTextView tvTnc) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.countryErrorText = countryErrorText;
        this.customViewEmail = customViewEmail;
        this.closeIcon = customViewEmail;
        this.customViewFirstName = customViewFirstName;
        this.customViewLastName = customViewLastName;
        this.ivToolbarButton = ivToolbarButton;
        this.layoutCountrySpinner = layoutCountrySpinner;
        this.countryField = layoutCountrySpinner;
        this.layoutCta = layoutCta;
        this.layoutStateSpinner = layoutStateSpinner;
        this.stateField = layoutStateSpinner;
        this.stateErrorText = stateErrorText;
        this.switchMarketing = switchMarketing;
        this.switchTnc = switchTnc;
        this.tvHeader = tvHeader;
        this.tvSubHeader = tvSubHeader;
        this.tvTnc = tvTnc;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentUserSignupDetailsBinding bind(View rootView) {
        // The order of ids is the index order of views and of the casts below. Moving an id
        // without moving its cast puts a view into the wrong field, or fails with
        // ClassCastException when the types differ.
        int[] ids = {R.id.cl_content, R.id.country_error_text, R.id.custom_view_email, R.id.custom_view_first_name, R.id.custom_view_last_name,
                R.id.iv_toolbar_button, R.id.layout_country_spinner, R.id.layout_cta, R.id.layout_state_spinner, R.id.state_error_text,
                R.id.switch_marketing, R.id.switch_tnc, R.id.tv_header, R.id.tv_sub_header, R.id.tv_tnc};
        View[] views = new View[ids.length];
        // Example: if R.id.layout_cta, at index 7, is missing, the loop throws at i = 7 naming it.
        // Ids 8 to 14 are never looked up and no binding is made.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Indices 6, 7 and 8 are the roots of included layouts, so they are passed to the bind of
        // LayoutTextFieldSpinnerBinding or CtaButtonBinding instead of being cast. The rest are
        // cast straight to their view types.
        return new FragmentUserSignupDetailsBinding(rootView, views[0], (TextView) views[1], (CustomTextInputFieldWithError) views[2],
                (CustomTextInputFieldWithError) views[3], (CustomTextInputFieldWithError) views[4], (ImageView) views[5],
                LayoutTextFieldSpinnerBinding.bind(views[6]), CtaButtonBinding.bind(views[7]), LayoutTextFieldSpinnerBinding.bind(views[8]),
                (TextView) views[9], (SwitchCompat) views[10], (SwitchCompat) views[11], (TextView) views[12], (TextView) views[13],
                (SpannableTextView) views[14]);
    }
}
