/*
 * Binds the coupon banner card, whose root is cast to CardView. bind looks up headline, body,
 * button and image in that order and stops at the first absent one, throwing with its resource
 * name. inflate inflates unattached and adds the root to the parent only when asked.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * The coupon banner card: headline, body with terms, call-to-action button and image.
 */
public final class CouponBannerBinding implements ViewBinding {
    /**
     * The root is typed CardView, so getRoot returns the card without a cast.
     */
    private final CardView rootView;
    public final TextView headline;
    public final TextView bodyAndTcs;
    public final Button btnCta;
    public final ImageView imageView;

    public CouponBannerBinding(CardView rootView, TextView headline, TextView bodyAndTcs, Button btnCta, ImageView imageView) {
        this.rootView = rootView;
        this.headline = headline;
        this.bodyAndTcs = bodyAndTcs;
        this.btnCta = btnCta;
        this.imageView = imageView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CouponBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CouponBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps root as the card rather than the parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.coupon_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CouponBannerBinding bind(View rootView) {
        // Tracks the id of the current lookup so a break reports exactly which view is absent.
        int id = 0;
        missingId: {
            id = R.id.headline;
            TextView headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }
            id = R.id.body_and_tcs;
            TextView bodyAndTcs = ViewBindings.findChildViewById(rootView, id);
            if (bodyAndTcs == null) {
                break missingId;
            }
            id = R.id.btn_cta;
            Button btnCta = ViewBindings.findChildViewById(rootView, id);
            if (btnCta == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // All four children were found; the cast requires the root to be a CardView, otherwise
            // it fails with ClassCastException.
            return new CouponBannerBinding((CardView) rootView, headline, bodyAndTcs, btnCta, imageView);
        }
        // Reached only by a break; getResourceName gives the missing view's full name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
