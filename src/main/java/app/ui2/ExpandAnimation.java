/*
 * Sets the view's layout height to a linear share of targetHeight on each frame. On the final
 * frame it switches the height to WRAP_CONTENT, so the finished view sizes to its content rather
 * than to the fixed target.
 */
package app.ui2;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's height towards the target height, then lets it wrap its content.
 */
public final class ExpandAnimation extends Animation {

    public final View targetView;
    public final int targetHeight;

    public ExpandAnimation(View targetView, int targetHeight) {
        this.targetView = targetView;
        this.targetHeight = targetHeight;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For example, targetHeight 300 at time 0.5 gives 150. WindowManager.LayoutParams inherits
        // WRAP_CONTENT from ViewGroup.LayoutParams, so the value is the ordinary wrap-content
        // height.
        int newHeight = interpolatedTime == 1
                ? WindowManager.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        targetView.getLayoutParams().height = newHeight;
        targetView.requestLayout();
    }
}
