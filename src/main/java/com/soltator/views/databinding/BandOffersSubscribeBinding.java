/*
 * Wraps the root of band_offers_subscribe; with no child ids to look up, bind checks only that the
 * root is non-null.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * The offers subscription band of the order confirmation; bound for its presence only.
 */
public final class BandOffersSubscribeBinding implements ViewBinding {
    private final View rootView;

    public BandOffersSubscribeBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BandOffersSubscribeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BandOffersSubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the layout's own root; the parent, which must be
        // non-null when attaching, receives it by addView.
        View root = inflater.inflate(R.layout.band_offers_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BandOffersSubscribeBinding bind(View rootView) {
        // Fails fast on null, with "rootView" as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new BandOffersSubscribeBinding((View) rootView);
    }
}
