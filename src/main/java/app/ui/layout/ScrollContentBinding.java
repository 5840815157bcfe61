/*
 * Inflates or wraps the scroll_content layout and keeps only its root view, which getRoot returns.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soltator.web.app.R;

/**
 * The scrolling content of a scroll screen; only its root is used.
 */
public final class ScrollContentBinding implements ViewBinding {
    private final View rootView;

    public ScrollContentBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ScrollContentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated without a container to supply its layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static ScrollContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand only when asked;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.scroll_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollContentBinding bind(View rootView) {
        // Fails fast with the argument's name when there is no view to bind.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ScrollContentBinding((View) rootView);
    }
}
