/*
 * Wraps an inflated layout with no child views to look up, so bind only checks the root for null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soltator.web.app.R;

/**
 * The screen between checkout steps: only its root is used.
 */
public final class IntermediateBinding implements ViewBinding {
    public final View rootView;

    public IntermediateBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IntermediateBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes get no container to produce
        // layout params from.
        return inflate(inflater, null, false);
    }

    public static IntermediateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view afterwards only when asked; attachToParent
        // with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.intermediate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntermediateBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IntermediateBinding((View) rootView);
    }
}
