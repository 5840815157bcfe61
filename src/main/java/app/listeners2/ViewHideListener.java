package app.listeners2;

import android.view.View;
import androidx.core.view.ViewPropertyAnimatorListener;

public final class ViewHideListener implements ViewPropertyAnimatorListener {
    @Override
    public final void onAnimationEnd(View view) {
        // Hides the view as GONE; the other two callbacks do nothing.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
