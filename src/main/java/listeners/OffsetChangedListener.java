package listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.marketsection.activities.UserPreferenceActivity;

/** Shrinks the toolbar's star dust as the app bar collapses: full size open, half size collapsed. */
public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    private final UserPreferenceActivity activity;
    private final int mode;

    public OffsetChangedListener(UserPreferenceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBar, int offset) {
        int range = appBar.getTotalScrollRange();
        float collapsed = range == 0 ? 0f : Math.min(1f, Math.abs(offset) / (float) range);
        activity.binding.toolbarStardust.setShrinkFactor(1f - collapsed / 2f);
    }
}
