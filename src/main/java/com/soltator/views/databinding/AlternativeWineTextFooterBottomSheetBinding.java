/*
 * Wraps the root of the text footer bottom sheet layout with no child views bound. Any non-null
 * root passes bind, whatever the layout holds.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

public final class AlternativeWineTextFooterBottomSheetBinding implements ViewBinding {
    private final View rootView;

    public AlternativeWineTextFooterBottomSheetBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AlternativeWineTextFooterBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlternativeWineTextFooterBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the root is added to parent afterwards, so
        // getRoot returns the layout root even when attached.
        View root = inflater.inflate(R.layout.alternative_wine_text_footer_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlternativeWineTextFooterBottomSheetBinding bind(View rootView) {
        // Null is the one input rejected; nothing else about the root is checked.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new AlternativeWineTextFooterBottomSheetBinding((View) rootView);
    }
}
