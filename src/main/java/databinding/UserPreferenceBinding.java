/*
 * Holds the views of the taste preference screen. The constructor stores the seventeen views it is
 * given, then fills eight alias fields that refer to four of those views. Last, it looks the
 * bottom sheet and overlay up under the root. Nothing here checks for null; only those two lookups
 * depend on the view tree.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.soltator.views.BottomSheetLayout;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import soltator.web.app.R;

/**
 * The taste preference screen; UserPreferenceActivity looks the views up.
 */
public final class UserPreferenceBinding implements ViewBinding {
    /**
     * The root passed in, and the view the two lookups search.
     */
    public final CoordinatorLayout rootView;
    public final RadioButton achievements;
    public final AppBarLayout appBar;
    public final RadioButton dislike;
    public final ExtendedFloatingActionButton fabAdd;
    public final TextView header;
    public final InactiveCircleAnimationView inactiveSpinner;
    public final RadioButton like;
    public final TextView loadingMessage;
    public final StardustTextureView mainStardust;
    public final ViewPager2 pager;
    public final ImageView profileImage;
    public final ConstraintLayout radioGroup;
    public final SpannableTextView subHeader;
    public final Toolbar toolbar;
    public final StardustTextureView toolbarStardust;
    public final RadioButton tried;
    // The intro code reads some slots under second names: chipIndicator and indicator are inactiveSpinner,
    // actionButton and continueButton are fabAdd.
    public final InactiveCircleAnimationView chipIndicator;
    public final InactiveCircleAnimationView indicator;
    public final ExtendedFloatingActionButton actionButton;
    public final ExtendedFloatingActionButton continueButton;
    // The page listeners read pager as viewPager or carouselPager, header as headerText, fabAdd
    // as addButton.
    public final ViewPager2 viewPager;
    public final ViewPager2 carouselPager;
    public final TextView headerText;
    public final ExtendedFloatingActionButton addButton;
    // The sheet and the dimming overlay that DispatchRunnable case 27 opens; looked up in the root.
    public final BottomSheetLayout bottomSheet;
    public final View overlay;

    /**
     * Aliases are assigned after the main fields from the same parameters, so a view changed
     * through any alias is the same view the screen shows. For example, continueButton is the same
     * object as fabAdd.
     */
    public UserPreferenceBinding(CoordinatorLayout rootView, RadioButton achievements, AppBarLayout appBar, RadioButton dislike, ExtendedFloatingActionButton fabAdd, TextView header, InactiveCircleAnimationView inactiveSpinner, RadioButton like, TextView loadingMessage, StardustTextureView mainStardust, ViewPager2 pager, ImageView profileImage, ConstraintLayout radioGroup, SpannableTextView subHeader, Toolbar toolbar, StardustTextureView toolbarStardust, RadioButton tried) {
        this.rootView = rootView;
        this.achievements = achievements;
        this.appBar = appBar;
        this.dislike = dislike;
        this.fabAdd = fabAdd;
        this.header = header;
        this.inactiveSpinner = inactiveSpinner;
        this.like = like;
        this.loadingMessage = loadingMessage;
        this.mainStardust = mainStardust;
        this.pager = pager;
        this.profileImage = profileImage;
        this.radioGroup = radioGroup;
        this.subHeader = subHeader;
        this.toolbar = toolbar;
        this.toolbarStardust = toolbarStardust;
        this.tried = tried;
        this.chipIndicator = inactiveSpinner;
        this.indicator = inactiveSpinner;
        this.actionButton = fabAdd;
        this.continueButton = fabAdd;
        this.viewPager = pager;
        this.carouselPager = pager;
        this.headerText = header;
        this.addButton = fabAdd;
        // findViewById searches the root and all its descendants once, during construction, and
        // returns null if no view has that id. A sheet or overlay added to the tree later is not
        // picked up. The result is cast to the field's type on assignment, so a view of another
        // type with that id fails with ClassCastException.
        this.bottomSheet = rootView.findViewById(R.id.bottom_sheet);
        this.overlay = rootView.findViewById(R.id.overlay);
    }

    /**
     * Returns the root as CoordinatorLayout, the same object as the public rootView field.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
