/*
 * Shrinks a view's layout height from startHeight to zero as the animation runs, then sets it to
 * GONE on the final frame. willChangeBounds returns true, so the framework treats this as a
 * layout-changing animation.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {

    public final View targetView;
    public final int startHeight;

    public CollapseAnimation(View targetView, int startHeight) {
        this.targetView = targetView;
        this.startHeight = startHeight;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (interpolatedTime == 1) {
            targetView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // Height falls linearly with time. For example, startHeight 200 at time 0.25 gives 200
            // - 50 = 150.
            layoutParams.height = startHeight - (int) (startHeight * interpolatedTime);
            targetView.requestLayout();
        }
    }
}
