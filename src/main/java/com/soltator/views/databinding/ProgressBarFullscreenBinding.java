/*
 * Binds the progress_bar_fullscreen layout without any child lookups: the inflated root serves as
 * both getRoot and progressBarContainer. inflate builds it unattached and optionally adds it to
 * the parent before bind wraps it.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * progressBarContainer is the root itself: a full-screen overlay holding a progress bar.
 */
public final class ProgressBarFullscreenBinding implements ViewBinding {
    private final View rootView;
    public final View progressBarContainer;

    public ProgressBarFullscreenBinding(View rootView, View progressBarContainer) {
        this.rootView = rootView;
        this.progressBarContainer = progressBarContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProgressBarFullscreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressBarFullscreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_bar_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBarFullscreenBinding bind(View rootView) {
        // A null root is the only case rejected; any view type is accepted since nothing is cast
        // to a narrower type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The same view is stored twice, so hiding progressBarContainer hides the whole root.
        return new ProgressBarFullscreenBinding((View) rootView, (View) rootView);
    }
}
