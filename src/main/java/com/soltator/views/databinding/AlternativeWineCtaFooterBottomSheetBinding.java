/*
 * Wraps the root of the CTA footer bottom sheet layout for callers that need only the view itself.
 * No child is looked up, so bind accepts any non-null root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

public final class AlternativeWineCtaFooterBottomSheetBinding implements ViewBinding {
    private final View rootView;

    public AlternativeWineCtaFooterBottomSheetBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AlternativeWineCtaFooterBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlternativeWineCtaFooterBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so the binding holds the layout's own root and
        // not the parent.
        View root = inflater.inflate(R.layout.alternative_wine_cta_footer_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlternativeWineCtaFooterBottomSheetBinding bind(View rootView) {
        // The only check bind makes: a null root fails here, with "rootView" as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new AlternativeWineCtaFooterBottomSheetBinding((View) rootView);
    }
}
