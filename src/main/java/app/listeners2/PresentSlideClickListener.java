/*
 * Click handler for a showcase slide; it ignores the view and advances by calling next() on the
 * listener held statically by ProductShowcaseAdapter.
 */
package app.listeners2;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class PresentSlideClickListener implements View.OnClickListener {
    public PresentSlideClickListener() {
    }

    @Override
    public final void onClick(View view) {
        ProductShowcaseAdapter.listener.next();
    }
}
