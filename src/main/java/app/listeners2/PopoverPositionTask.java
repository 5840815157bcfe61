/*
 * Places a popover around an anchor view. If the anchor's top lies in the lower half of the
 * display, the content is aligned to the anchor's bottom and the arrow image is inverted;
 * otherwise the content goes below the anchor. All inputs are captured at construction, and run
 * applies them before revealing the root view.
 */
package app.listeners2;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import soltator.web.app.R;

public final class PopoverPositionTask implements Runnable {
    public final TranslationActivity2 activity;

    public final int anchorTop;

    public final DisplayMetrics metrics;

    public final ImageView arrowView;

    public final ScrollView scrollView;

    public final RelativeLayout.LayoutParams layoutParams;

    public final int marginLeft;

    public final int arrowOffset;

    @Override
    public final void run() {
        TranslationActivity2 activity = this.activity;
        int anchorTop = this.anchorTop;
        DisplayMetrics metrics = this.metrics;
        ImageView arrowView = this.arrowView;
        ScrollView scrollView = this.scrollView;
        RelativeLayout.LayoutParams layoutParams = this.layoutParams;
        int lefMargin = this.marginLeft;
        int arrowOffset = this.arrowOffset;

        // Strict comparison with half the display height: with heightPixels 1920, an anchorTop of
        // 1000 takes the inverted branch, while 960 takes the else branch.
        if (anchorTop > metrics.heightPixels / 2) {
            arrowView.setImageResource(R.drawable.popover_arrow_inverted);

            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_BOTTOM, R.id.anchor);

            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams())
                    .setMargins(0, 0, 0, 4);

            // Lifts the arrow above the anchor by arrowOffset plus 12 pixels; anchorTop 1000 and
            // arrowOffset 30 give a top margin of 958.
            layoutParams.setMargins(lefMargin, anchorTop - arrowOffset - 12, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams())
                    .addRule(RelativeLayout.BELOW, R.id.anchor);
            // The arrow's top matches anchorTop with a -4 bottom margin; in both branches the
            // scroll view's rules are added to its current params in place, with no
            // setLayoutParams call on it.
            layoutParams.setMargins(lefMargin, anchorTop, 0, -4);
        }

        arrowView.setLayoutParams(layoutParams);
        // The root is revealed only after the arrow's params are set, so the popover first appears
        // already positioned.
        activity.findViewById(R.id.root).setVisibility(View.VISIBLE);
    }

    public PopoverPositionTask(
            TranslationActivity2 activity,
            int anchorTop,
            DisplayMetrics metrics,
            ImageView arrowView,
            ScrollView scrollView,
            RelativeLayout.LayoutParams layoutParams,
            int marginLeft,
            int arrowOffset) {
        this.activity = activity;
        this.anchorTop = anchorTop;
        this.metrics = metrics;
        this.arrowView = arrowView;
        this.scrollView = scrollView;
        this.layoutParams = layoutParams;
        this.marginLeft = marginLeft;
        this.arrowOffset = arrowOffset;
    }

}
