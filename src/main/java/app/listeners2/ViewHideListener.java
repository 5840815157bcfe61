package app.listeners2;

import android.view.View;

public final class ViewHideListener implements g3.b1_2 {
    @Override
    public final void h(View view) {
        // Hides the view as GONE (8); the other two callbacks do nothing.
        view.setVisibility(8);
    }

    @Override
    public final void b(View view) {
    }

    @Override
    public final void i() {
    }
}
