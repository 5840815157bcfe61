/*
 * Click handler for the showcase's create-account slide; it ignores the view and calls
 * createAccount() on the listener held statically by ProductShowcaseAdapter.
 */
package app.listeners2;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class CreateAccountSlideClickListener implements View.OnClickListener {
    public CreateAccountSlideClickListener() {
    }

    @Override
    public final void onClick(View view) {
        ProductShowcaseAdapter.listener.createAccount();
    }
}
