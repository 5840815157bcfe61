/*
 * Showcase slide with one "continue with email" button. onAttach requires the host to implement
 * ProductShowcaseAdapter.SlideCallbacks and stores it as callback, failing at once otherwise. The
 * button's clicks go to an ActionClickListener bound to this fragment. clearHistory empties the
 * parent fragment manager's back stack, but only while the fragment is attached.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.activities.ProductShowcaseAdapter;

import app.clicks.ActionClickListener;

import soltator.web.app.R;

public class ContinueAccountBaseSlide extends Fragment {
    public ProductShowcaseAdapter.SlideCallbacks callback;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.callback = (ProductShowcaseAdapter.SlideCallbacks) context;
        } catch (ClassCastException unused) {
            // Rethrown with the host's toString() in the message, so the failing context can be
            // identified.
            throw new ClassCastException(context.toString() + " must implement ProductShowcaseAdapter.FragmentCallback");
        }
    }

    @Override
    @androidx.annotation.NonNull
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.productshowcase_continue_item, viewGroup, false);
        ((Button) view.findViewById(R.id.continue_with_email)).setOnClickListener(new ActionClickListener(this, 8));
        return view;
    }

    /** Drops the host's fragment back stack before the host hands over to a login screen. */
    public void clearHistory() {
        if (isAdded()) {
            // A null name combined with POP_BACK_STACK_INCLUSIVE pops every entry, and the
            // Immediate variant finishes before returning.
            getParentFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
