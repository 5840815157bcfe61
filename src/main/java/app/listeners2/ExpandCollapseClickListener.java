/*
 * Shared click handler for ReviewHostActivity, with `kind` choosing its behaviour. Kind 0
 * collapses the app bar and starts a nested vertical, non-touch scroll on the content. When an
 * item adapter exists, it also schedules a scroll to the row just before that adapter's first
 * position in mergeAdapter, after the medium animation time, so the collapse can finish first. Any
 * other kind hides the overlay and returns the image view to no color filter and full opacity.
 */
package app.listeners2;

import android.view.View;

import app.cards.BaseItemAdapter;
import com.soltator.activities.ReviewHostActivity;

public final class ExpandCollapseClickListener implements View.OnClickListener {

    public final int kind;
    public final ReviewHostActivity owner;

    public ExpandCollapseClickListener(ReviewHostActivity activity, int i) {
        kind = i;
        owner = activity;

    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.binding.appBarLayout.setExpanded(false);
                owner.binding.scrollingContent.startNestedScroll(2, 1);
                BaseItemAdapter i = owner.itemAdapter;
                if (i != null) {
                    int pos = owner.mergeAdapter.positionOf(i, 0);
                    owner.delayedRunner.runDelayed(new ScrollToPositionRunnable(owner, pos - 1), owner.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                }
                break;
            default:
                owner.binding.overlay.setVisibility(View.GONE);
                owner.binding.imageView.clearColorFilter();
                owner.binding.imageView.setAlpha(1.0f);
                break;
        }
    }
}
