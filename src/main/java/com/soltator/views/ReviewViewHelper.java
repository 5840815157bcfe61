package com.soltator.views;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.squareup.picasso.Picasso;

import app.database.AppDatabase;

/**
 * Fills the parts of a review row: the reviewer's name, avatar and featured badge, the rating with
 * its star, and the review text indented to start beside the rating.
 */
public final class ReviewViewHelper {

    private ReviewViewHelper() {
    }

    /** The star colour for a rating: grey when unrated or low, deeper reds as it rises. */
    public static ColorStateList getIconTintForRating(Float rating) {
        int color;
        if (rating == null || rating < 2.5f) {
            color = R.color.smoke;
        } else if (rating < 3.5f) {
            color = R.color.cork_bold;
        } else if (rating < 4.0f) {
            color = R.color.ruby;
        } else {
            color = R.color.ruby_bold;
        }
        return ColorStateList.valueOf(ContextCompat.getColor(CoreApplication.instance, color));
    }

    /** Shows the rating (e.g. "4.2") after a star tinted for it. */
    public static void setRatingTextAndIcon(TextView ratingView, Float rating) {
        ratingView.setText(rating != null ? TextUtils.getRatingString(rating.floatValue()) : "");
        ratingView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_star_24dp, 0, 0, 0);
        TextViewCompat.setCompoundDrawableTintList(ratingView, getIconTintForRating(rating));
    }

    /**
     * Indents the first line of the review text so it starts after the avatar, rating and
     * other-vintage label that sit at its left (those shown), once they are laid out.
     */
    public static void setReviewTextWithRatingAndVintageOffset(TextView reviewView, TextView ratingView, TextView otherVintageView, ImageView ownProfileImage) {
        reviewView.post(() -> {
            int offset = 0;
            for (View view : new View[]{ownProfileImage, ratingView, otherVintageView}) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    offset += view.getWidth() + view.getPaddingEnd();
                }
            }
            CharSequence text = reviewView.getText();
            SpannableString indented = new SpannableString(text);
            for (LeadingMarginSpan old : indented.getSpans(0, indented.length(), LeadingMarginSpan.class)) {
                indented.removeSpan(old);
            }
            indented.setSpan(new LeadingMarginSpan.Standard(offset, 0), 0, indented.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            reviewView.setText(indented);
        });
    }

    /** The reviewer of a server review: name, avatar and featured badge. */
    public static void setUserNameAndBadge(ReviewBackend review, TextView aliasView, ImageView profileImage, ImageView featuredBadge) {
        UserBackend user = review.user;
        if (user == null) {
            aliasView.setText("");
            profileImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            featuredBadge.setVisibility(View.GONE);
            return;
        }
        aliasView.setText(user.getAlias());
        Uri avatar = user.image != null && user.image.variations != null ? user.image.variations.small_square : null;
        loadAvatar(avatar, profileImage);
        featuredBadge.setVisibility(user.getIs_featured() ? View.VISIBLE : View.GONE);
    }

    /**
     * The reviewer of a stored review: name, rating count, and the avatar and badge. The user's
     * own reviews use the "own" avatar and badge views, others' the plain ones; the pair not used
     * is hidden.
     */
    public static void setUserNameAndBadgeWithRatingCount(Long reviewLocalId, TextView aliasView, ImageView profileImage, ImageView ownProfileImage,
            TextView ratingCountView, Guideline starGuideline, ImageView featuredImage, ImageView ownFeaturedImage) {
        Review review = reviewLocalId != null ? AppDatabase.getReviewDao().load(reviewLocalId) : null;
        User user = review != null && review.getUserId() != null ? AppDatabase.getUserDao().load(review.getUserId()) : null;
        boolean own = user != null && user.getId() != null && user.getId() == CoreApplication.getCurrentUserId();
        ImageView avatarView = own ? ownProfileImage : profileImage;
        ImageView badgeView = own ? ownFeaturedImage : featuredImage;
        (own ? profileImage : ownProfileImage).setVisibility(View.GONE);
        (own ? featuredImage : ownFeaturedImage).setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
        if (user == null) {
            aliasView.setText("");
            ratingCountView.setText("");
            avatarView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            badgeView.setVisibility(View.GONE);
            return;
        }
        aliasView.setText(user.getAlias());
        Integer ratings = user.getUserStatistics() != null ? user.getUserStatistics().getRatings_count() : null;
        ratingCountView.setText(ratings != null
                ? ratingCountView.getResources().getQuantityString(R.plurals.ratings_plural, ratings, ratings) : "");
        loadAvatar(user.getWineImage() != null ? user.getWineImage().getVariation_small_square() : null, avatarView);
        badgeView.setVisibility(Boolean.TRUE.equals(user.getIs_featured()) ? View.VISIBLE : View.GONE);
    }

    private static void loadAvatar(Uri uri, ImageView imageView) {
        if (uri == null) {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            return;
        }
        Picasso.get().load(uri).placeholder(R.drawable.ic_user_placeholder_round).error(R.drawable.ic_user_placeholder_round)
                .transform(PicassoHelper.profileImageTransformation).into(imageView);
    }
}
