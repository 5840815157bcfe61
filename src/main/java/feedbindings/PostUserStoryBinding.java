/*
 * Holds the views of the story posting screen. Most views come in through the constructor, and two
 * are looked up by id under the root. previewImage and previewContainer refer to the same objects
 * as storyImage and storyImageContainer, so a change made through either name shows on the same
 * view. getRoot returns the ConstraintLayout that was passed in.
 */
package feedbindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The story posting screen; PostUserStoryActivity looks the views up.
 */
public final class PostUserStoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final NestedScrollView bottomSheet;
    public final TextView charactersLeft;
    public final ImageView profileImage;
    public final EditText reviewNote;
    public final ImageView storyImage;
    // The story image again, under the name the screen's image observer reads
    public final ImageView previewImage;
    public final CardView storyImageContainer;
    public final Toolbar toolbar;
    public final View toolbarBackground;
    public final ImageView userMention;
    // Shown once the story is ready (PostStoryObserver), with the image's container and the
    // progress wheel that is hidden then
    public final View contentView;
    public final View previewContainer;
    public final View loadingWheel;

    public PostUserStoryBinding(ConstraintLayout rootView, NestedScrollView bottomSheet, TextView charactersLeft, ImageView profileImage, EditText reviewNote, ImageView storyImage, CardView storyImageContainer, Toolbar toolbar, View toolbarBackground, ImageView userMention) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.charactersLeft = charactersLeft;
        this.profileImage = profileImage;
        this.reviewNote = reviewNote;
        this.storyImage = storyImage;
        // Same object as storyImage, not a second view.
        this.previewImage = storyImage;
        this.storyImageContainer = storyImageContainer;
        this.toolbar = toolbar;
        this.toolbarBackground = toolbarBackground;
        this.userMention = userMention;
        // findViewById searches the root's view tree and returns null when no view there has the
        // id. This lookup and the progress bar one run once, at construction.
        this.contentView = rootView.findViewById(soltator.web.app.R.id.coordinator);
        // Same object as storyImageContainer.
        this.previewContainer = storyImageContainer;
        this.loadingWheel = rootView.findViewById(soltator.web.app.R.id.progress_bar);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
