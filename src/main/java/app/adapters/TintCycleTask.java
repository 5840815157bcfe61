/*
 * Cycles a ViewAnimator through its children and tints an image with the colour each child carries
 * as an Integer tag. Each run advances the animator when it has more than one child, applies that
 * child's colour, and then posts a fresh copy of itself on the animator to run again after 3000
 * ms.
 */
package app.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import app.compat.ColorCompat;

public final class TintCycleTask implements Runnable {
    public final Context context;
    public final IxdaTixListFragment headerAdapter;
    public final ViewAnimator animator;
    public final ImageView imageView;

    public TintCycleTask(IxdaTixListFragment headerAdapter2, ViewAnimator animator2, ImageView imageView2, Context context2) {
        this.headerAdapter = headerAdapter2;
        this.animator = animator2;
        this.imageView = imageView2;
        this.context = context2;
    }

    @Override
    public final void run() {
        try {
            if (this.animator.getChildCount() > 1) {
                this.animator.showNext();
            }
            // The current child's tag must be an Integer for the colour lookup; a missing or
            // non-Integer tag throws, and the catch below absorbs it.
            this.imageView.setImageTintList(ColorCompat.getColorStateList(this.context, (Integer) this.animator.getCurrentView().getTag()));
        } catch (Exception e) {
            // a failed tint must not stop the cycle
        } finally {
            // Posted from finally, so the next step is scheduled after every run, whether or not
            // the tint failed.
            this.animator.postDelayed(new TintCycleTask(this.headerAdapter, this.animator, this.imageView, this.context), 3000L);
        }
    }
}
