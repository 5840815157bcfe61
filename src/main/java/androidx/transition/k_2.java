/*
 * Keeps a view in a ViewGroup's overlay while a Visibility transition runs. On pause the view is
 * taken out of the overlay, and on resume it is put back if it has no parent. On end the
 * save_overlay_view tag is cleared on the other view, the overlay view is removed, and the
 * listener unregisters itself.
 */
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;

public final class k_2 extends TransitionListenerAdapter {
    public final Visibility d;
    public final ViewGroup a;
    public final View b;
    public final View c;

    @Override
    public final void onTransitionPause(Transition transition) {
        this.a.getOverlay().remove(this.b);
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        if (this.b.getParent() == null) {
            this.a.getOverlay().add(this.b);
        } else {
            // The view already has a parent, which means something else has attached it, so the
            // transition is cancelled instead of adding the view a second time.
            this.d.cancel();
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        this.c.setTag(R.id.save_overlay_view, null);
        this.a.getOverlay().remove(this.b);
        transition.removeListener(this);
    }

    public k_2(Visibility visibility, ViewGroup viewGroup, View view, View savedView) {
        this.d = visibility;
        this.a = viewGroup;
        this.b = view;
        this.c = savedView;
    }
}
