/*
 * Forwards a click on any view to the WineObjectTypeDetailsFragment's handleClick. The clicked
 * view itself is not used, and the fragment is fixed when the listener is built.
 */
package app.ui;

import android.view.View;

import com.soltator.fragments.WineObjectTypeDetailsFragment;

import app.common.ClickCallback;

public final class WineObjectTypeClickListener implements ClickCallback {
    public final WineObjectTypeDetailsFragment fragment;

    public WineObjectTypeClickListener(final WineObjectTypeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.handleClick();
    }
}
