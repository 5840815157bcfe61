/*
 * Holds one achievement card's views as final fields, filled by the constructor and read by
 * callers; it looks up nothing itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * The top-ten-in-country achievement of the taste profile band. viewAchievementCountryTop is the root itself.
 */
public final class AchievementCountryTopBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A Guideline only anchors constraints and draws nothing, so its field exists for positioning
     * the other views.
     */
    public final Guideline guideline;
    public final ImageView ivFlag;
    public final ImageView ivShieldMaskCountry;
    public final ConstraintLayout viewAchievementCountryTop;
    public final TextView tvStylesCount;
    public final TextView tvTitle;

    public AchievementCountryTopBinding(ConstraintLayout rootView, Guideline guideline, ImageView ivFlag, ImageView ivShieldMaskCountry, ConstraintLayout viewAchievementCountryTop, TextView tvStylesCount, TextView tvTitle) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivFlag = ivFlag;
        this.ivShieldMaskCountry = ivShieldMaskCountry;
        this.viewAchievementCountryTop = viewAchievementCountryTop;
        this.tvStylesCount = tvStylesCount;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Typed as ConstraintLayout rather than View, so callers can use layout methods without a
        // cast.
        return rootView;
    }
}
