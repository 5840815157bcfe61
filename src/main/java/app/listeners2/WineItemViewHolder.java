/*
 * View holder for one wine list item that looks up its child views once in the constructor and
 * keeps them in public fields for binding code. Several Group fields let whole sets of views be
 * shown or hidden together. The review area has separate views for a review with a note, one
 * without a note, and an editor's note.
 */
package app.listeners2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

public class WineItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView guideArrow;
    public final TextView editorName;
    public final ImageView profileImageEditor;
    public final TextView reviewNoteEditor;
    /**
     * These are ConstraintLayout Group fields; setting a Group's visibility applies it to every
     * view the layout lists in that Group.
     */
    public final Group yourRatingGroup;
    public final Group vintageInformationGroup;
    public final Group notYetRatedGroup;
    public final Group vintageRatingGroup;
    public final Group wineEditorGroup;
    /**
     * Rating chip, reviewer and profile image for the review without a note, next to
     * reviewWithoutNoteGroup. The fields after it repeat the same set for the review with a note.
     */
    public final Chip reviewRatingNonNote;
    public final TextView reviewerNonNote;
    public final ImageView profileImageNonNote;
    public final Group reviewWithoutNoteGroup;
    public final Chip reviewRating;
    public final TextView reviewer;
    public final TextView reviewNote;
    public final ImageView profileImage;
    public final Group reviewWithNoteGroup;
    public final Group reviewGroup;
    public final TextView youRated;
    public final Chip yourRating;
    /**
     * Price and availability views; buyButton is the custom FancyPriceView rather than a plain
     * TextView.
     */
    public final TextView beforePrice;
    public final ViewGroup discountBadgeContainer;
    public final TextView availability;
    public final TextView averagePrice;
    public final TextView rankingRibbon;
    public final FancyPriceView buyButton;
    public final TextView discountExpired;
    public final ViewGroup perfectBottleShotReviewContainer;
    public final View outlineOverlay;
    public final View whiteCircle;
    public final View selectableReview;

    /**
     * Each cast must match the view type in the layout, or it throws ClassCastException. An id
     * missing from the inflated layout returns null and leaves that field null.
     */
    public WineItemViewHolder(View view) {
        // super keeps view as itemView, so callers can still reach the root through
        // holder.itemView.
        super(view);
        view.findViewById(R.id.wine_item_container);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        TextView textView = (TextView) view.findViewById(R.id.rating);
        view.findViewById(R.id.avgrating_icon_imageview);
        this.buyButton = (FancyPriceView) view.findViewById(R.id.buy_button);
        TextView textView2 = (TextView) view.findViewById(R.id.name);
        this.rankingRibbon = (TextView) view.findViewById(R.id.ranking_ribbon);
        this.averagePrice = (TextView) view.findViewById(R.id.average_price);
        this.availability = (TextView) view.findViewById(R.id.availability);
        this.discountBadgeContainer = (ViewGroup) view.findViewById(R.id.discount_badge_container);
        this.beforePrice = (TextView) view.findViewById(R.id.before_price);
        this.yourRating = (Chip) view.findViewById(R.id.your_rating);
        this.youRated = (TextView) view.findViewById(R.id.you_rated);
        this.discountExpired = (TextView) view.findViewById(R.id.discount_expired);
        this.perfectBottleShotReviewContainer = (ViewGroup) view.findViewById(R.id.perfect_bottle_shot_review_container);
        this.reviewGroup = (Group) view.findViewById(R.id.review_group);
        this.reviewWithNoteGroup = (Group) view.findViewById(R.id.review_with_note_group);
        this.profileImage = (ImageView) view.findViewById(R.id.profile_image);
        this.reviewNote = (TextView) view.findViewById(R.id.review_note);
        this.reviewer = (TextView) view.findViewById(R.id.reviewer);
        this.reviewRating = (Chip) view.findViewById(R.id.review_rating);
        this.reviewWithoutNoteGroup = (Group) view.findViewById(R.id.review_without_note_group);
        this.profileImageNonNote = (ImageView) view.findViewById(R.id.profile_image_non_note);
        this.reviewerNonNote = (TextView) view.findViewById(R.id.reviewer_non_note);
        this.reviewRatingNonNote = (Chip) view.findViewById(R.id.review_rating_non_note);
        this.wineEditorGroup = (Group) view.findViewById(R.id.wine_editor_group);
        this.vintageRatingGroup = (Group) view.findViewById(R.id.vintage_rating_group);
        this.notYetRatedGroup = (Group) view.findViewById(R.id.not_yet_rated_group);
        this.vintageInformationGroup = (Group) view.findViewById(R.id.vintage_information_group);
        this.yourRatingGroup = (Group) view.findViewById(R.id.your_rating_group);
        this.reviewNoteEditor = (TextView) view.findViewById(R.id.review_note_editor);
        this.profileImageEditor = (ImageView) view.findViewById(R.id.profile_image_editor);
        this.editorName = (TextView) view.findViewById(R.id.editor_name);
        this.guideArrow = (ImageView) view.findViewById(R.id.guide_arrow);
        // These three are kept as plain View, so any view type in the layout fits them without a
        // cast.
        this.outlineOverlay = view.findViewById(R.id.outline_overlay);
        this.whiteCircle = view.findViewById(R.id.white_circle);
        this.selectableReview = view.findViewById(R.id.selectable_review);
    }
}
