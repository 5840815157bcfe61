/*
 * Click handler whose `kind` picks the action: kind 0 asks ProductShowcaseAdapter's static
 * listener to create an account, and any other kind only reads a constant and triggers nothing.
 */
package app.listeners2;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

import app.ui.ProfileAdapter;

public final class ShowcaseClickListener implements View.OnClickListener {

    public final int kind;

    public ShowcaseClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int i = ProductShowcaseAdapter.CreateAccountSlide.DEFAULT_INDEX;
                // Relies on the static listener having been set before the slide is clicked.
                ProductShowcaseAdapter.listener.createAccount();
                break;
            default:
                int j = ProfileAdapter.ProfileViewHolder.DEFAULT_POSITION;
                break;
        }
    }
}
