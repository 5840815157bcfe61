package app.deeplink;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

public final class IxdaTixFadeOutListener extends AnimatorListenerAdapter {
    public final IxdaTixPresentationActivity activity;
    public final View view;

    public IxdaTixFadeOutListener(final IxdaTixPresentationActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * After the fade, the button is shown and clicked. The faded view becomes INVISIBLE (4), so it
     * keeps its space, and it stops taking clicks.
     */
    @Override
    public final void onAnimationEnd(final Animator animator) {
        ((KenBurnsButton) this.activity.binding.cancel).setVisibility(View.VISIBLE);
        this.view.setVisibility(View.INVISIBLE);
        this.view.setOnClickListener(null);
        ((KenBurnsButton) this.activity.binding.cancel).performClick();
    }
}
