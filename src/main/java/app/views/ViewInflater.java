package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout with the context of a given view group.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflateView(ViewGroup contextSource, int layoutResId, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(contextSource.getContext()).inflate(layoutResId, parent, attachToParent);
    }
}
