/*
 * Collects the taste profile band's views as final fields set once by the constructor, including
 * three nested bindings: the header and two achievement cards. It does no lookup and no checks.
 * Whatever the constructor receives, null included, is exactly what callers read.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.binding.AchievementCountryTopBinding;
import com.google.android.material.tabs.TabLayout;
import com.soltator.views.FilledBottleView;
import com.soltator.views.SpannableTextView;

/**
 * The taste profile band; TasteProfileAdapter looks the views up.
 */
public final class TasteProfileBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView achievementsHeading;
    /**
     * A constraint Group switches the visibility of the views it references together; it has no
     * children of its own.
     */
    public final Group filledBottleGroup;
    public final FilledBottleView filledBottleView;
    public final ViewPager2 pager;
    public final RecyclerView recyclerViewWineType;
    public final Button seeYourTasteProfile;
    public final TextView summary;
    public final TabLayout tabs;
    /**
     * A nested binding, so the header's own views are reached through its fields, not directly
     * from this class.
     */
    public final TasteProfileHeaderBinding tasteProfileHeader;
    public final Button tellUsWhatYouLike;
    public final SpannableTextView textBasedOn;
    public final TextView tvTasteProfile;
    public final AchievementAmbassadorBinding viewAchievementAmbassador;
    /**
     * The two achievement bindings live in different packages, app.binding2 and app.binding, which
     * is why only the country card needs an import.
     */
    public final AchievementCountryTopBinding viewAchievementCountryTop;

    /**
     * Fifteen parameters, including three TextView and two Button parameters, so swapping two of
     * the same type compiles and binds the wrong view.
     */
    public TasteProfileBinding(FrameLayout rootView, TextView achievementsHeading, Group filledBottleGroup, FilledBottleView filledBottleView, ViewPager2 pager, RecyclerView recyclerViewWineType, Button seeYourTasteProfile, TextView summary, TabLayout tabs, TasteProfileHeaderBinding tasteProfileHeader, Button tellUsWhatYouLike, SpannableTextView textBasedOn, TextView tvTasteProfile, AchievementAmbassadorBinding viewAchievementAmbassador, AchievementCountryTopBinding viewAchievementCountryTop) {
        this.rootView = rootView;
        this.achievementsHeading = achievementsHeading;
        this.filledBottleGroup = filledBottleGroup;
        this.filledBottleView = filledBottleView;
        this.pager = pager;
        this.recyclerViewWineType = recyclerViewWineType;
        this.seeYourTasteProfile = seeYourTasteProfile;
        this.summary = summary;
        this.tabs = tabs;
        this.tasteProfileHeader = tasteProfileHeader;
        this.tellUsWhatYouLike = tellUsWhatYouLike;
        this.textBasedOn = textBasedOn;
        this.tvTasteProfile = tvTasteProfile;
        this.viewAchievementAmbassador = viewAchievementAmbassador;
        this.viewAchievementCountryTop = viewAchievementCountryTop;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
