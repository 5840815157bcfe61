package app.ui.capture;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of two layouts; the caller looks them up. The photo capture screen has the app
 * bar, pager, toolbar and tabs; the review note content of the decimal review screen has the note
 * field and its characters-left count. Slots a layout lacks are null.
 */
public final class CapturePostPhotoBinding implements ViewBinding {
    private final View rootView;
    // Photo capture screen.
    public final AppBarLayout appBar;
    public final ViewPager pager;
    public final Toolbar toolbar;
    public final TabLayout tabs;
    // Review note content.
    public final NestedScrollView addReviewContainer;
    public final ConstraintLayout addReviewConstraintLayout;
    public final TextView remainingCharacters;
    public final EditText reviewNote;
    // The review note slots under the names the decimal review layout listener reads.
    public final NestedScrollView scrollView;
    public final ConstraintLayout constraintLayout;
    public final EditText noteInput;

    public CapturePostPhotoBinding(ConstraintLayout rootView, AppBarLayout appBar, ViewPager pager, Toolbar toolbar, TabLayout tabs) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.pager = pager;
        this.toolbar = toolbar;
        this.tabs = tabs;
        this.addReviewContainer = null;
        this.addReviewConstraintLayout = null;
        this.remainingCharacters = null;
        this.reviewNote = null;
        this.scrollView = null;
        this.constraintLayout = null;
        this.noteInput = null;
    }

    public CapturePostPhotoBinding(NestedScrollView rootView, NestedScrollView addReviewContainer, ConstraintLayout addReviewConstraintLayout, TextView remainingCharacters, EditText reviewNote) {
        this.rootView = rootView;
        this.appBar = null;
        this.pager = null;
        this.toolbar = null;
        this.tabs = null;
        this.addReviewContainer = addReviewContainer;
        this.addReviewConstraintLayout = addReviewConstraintLayout;
        this.remainingCharacters = remainingCharacters;
        this.reviewNote = reviewNote;
        this.scrollView = addReviewContainer;
        this.constraintLayout = addReviewConstraintLayout;
        this.noteInput = reviewNote;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
