/*
 * Holds the ambassador card's views as final fields set once by the constructor; nothing here
 * looks views up or sets text.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The ambassador achievement of the taste profile band. viewAchievementAmbassador is the root itself.
 */
public final class AchievementAmbassadorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout viewAchievementAmbassador;
    public final TextView tvStylesCount;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    public AchievementAmbassadorBinding(ConstraintLayout rootView, ConstraintLayout viewAchievementAmbassador, TextView tvStylesCount, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.viewAchievementAmbassador = viewAchievementAmbassador;
        this.tvStylesCount = tvStylesCount;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Typed as ConstraintLayout, so callers can use layout methods on the root without a cast.
        return rootView;
    }
}
