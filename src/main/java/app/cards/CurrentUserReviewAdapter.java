/*
 * Binds the signed-in user's reviews of a wine into review cards, one section of a RecyclerView
 * run by an AdapterManager. The owning code fills the reviews list and may set vintage.
 * onBindViewHolder then reads one review by position under this adapter's own lock, the same
 * monitor that getItemCount and setReviews in VintageLogAdapter use. Most views are reset (hidden,
 * cleared or unhooked) before being filled, because holders are recycled across positions. Clicks
 * on avatars, likes, comments, the edit button and the row go to separate listener objects that
 * are given this adapter, the holder or the review.
 */
package app.cards;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;

import java.util.ArrayList;

import app.database.AppDatabase;
import app.feed.AdapterManager;
import app.base.ActivityHost;
import app.listeners2.ActionClickListener3;
import app.settings.AppSettings;
import app.snackbar.ClickActionListener;
import app.format.DateFormatStyle;
import app.ui2.MentionHelper;
import app.util.EnumHelpers;

import soltator.web.app.R;

/**
 * Adapter section that shows the current user's reviews.
 */
public final class CurrentUserReviewAdapter extends BaseItemAdapter {

    /**
     * Activity used for string lookups while binding.
     */
    public final FragmentActivity activity;

    /**
     * Read by position in onBindViewHolder and sized in getItemCount, both under this adapter's
     * monitor, so any writer must also lock on the adapter instance.
     */
    public final ArrayList<Review> reviews = new ArrayList<>();

    /**
     * The same AdapterManager passed to super, kept here under its ActivityHost type.
     */
    public final ActivityHost delegator;

    /**
     * Vintage being viewed. When it is set, reviews of a different year get an extra label; when
     * it is null, that label stays hidden for every review.
     */
    public Vintage vintage;

    /**
     * @param activity        The activity.
     * @param actionDelegator The adapter manager this section belongs to.
     */
    public CurrentUserReviewAdapter(FragmentActivity activity,
                                    AdapterManager actionDelegator) {
        super(actionDelegator);
        this.delegator = actionDelegator;
        this.activity = activity;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int p) {
        // The cast assumes the holder came from this class's onCreateViewHolder.
        final ReviewViewHolder holder = (ReviewViewHolder) viewHolder;

        final Review review;
        // The read is locked so a concurrent clear and addAll in setReviews is never seen
        // half-done; p must still be below the current size.
        synchronized (this) {
            review = reviews.get(p);
        } // end synchronized block

        // Handle labels and set listeners.
        holder.profileImage.setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(holder, 24));
        // Like the profile image above, the own-profile image forwards clicks through a dispatcher
        // built from this holder, but with its own code.
        holder.ownProfileImage.setOnClickListener(new com.stripe.android.paymentsheet.ClickDispatcher(holder, 25));
        // Fills the alias, both avatars, the featured badges and the star guideline from the
        // review's local id; the date view is passed too, and its text is set again below.
        ReviewViewHelper.setUserNameAndBadgeWithRatingCount(
                review.getLocal_id(),
                holder.aliasView,
                holder.profileImage,
                holder.ownProfileImage,
                holder.daysAgoView,
                holder.starGuideline,
                holder.featuredImage,
                holder.ownFeaturedImage
        );
        ReviewViewHelper.setRatingTextAndIcon(holder.ratingView, review.getRating());
        // Hidden first so a recycled holder does not keep the label from an earlier review.
        holder.otherVintageView.setVisibility(View.GONE);
        if (vintage != null) {
            final String y1 = vintage.getYear();
            // Years are compared as strings, so the review must carry a vintage and
            // vintage.getYear() must be non-null, because equals is called on it.
            final String y2 = review.getReview_vintage().getYear();
            // The label appears only when the years differ and the review year is non-empty. For
            // example, viewing 2015 with a review of 2013 shows other_vintage filled with 2013,
            // while an empty review year keeps the label hidden.
            if (!y1.equals(y2) && !TextUtils.isEmpty(y2)) {
                holder.otherVintageView.setVisibility(View.VISIBLE);

                if ("".equals(y2)) {
                    holder.otherVintageView.setText(activity.getString(R.string.unspecified_vintage));
                } else {
                    String string = holder.itemView.getContext().getString(
                            R.string.other_vintage, review.getReview_vintage().getYear()
                    );
                    holder.otherVintageView.setText(string);
                }
            }
        }

        // Set review text.
        holder.reviewView.setVisibility(View.GONE);
        // Without a note the view stays GONE from the reset above.
        if (!TextUtils.isEmpty(review.getNote())) {
            // Trimmed so leading or trailing whitespace does not add blank lines.
            holder.reviewView.setText(review.getNote().trim());
            // Mention formatting works on the text already in the view, so it has to follow
            // setText.
            MentionHelper.getInstance().format(holder.reviewView, true);
            // Runs after the rating and vintage label are filled, because it is handed those views
            // together with the own avatar.
            ReviewViewHelper.setReviewTextWithRatingAndVintageOffset(
                    holder.reviewView,
                    holder.ratingView,
                    holder.otherVintageView,
                    holder.ownProfileImage
            );
            holder.reviewView.setVisibility(View.VISIBLE);
        }

        /** Set date. */
        holder.daysAgoView.setText("");
        // The text was cleared first, so a review with no creation date shows an empty date.
        // Otherwise the date uses the app locale and the SHORT style.
        if (review.getCreated_at() != null) {
            holder.daysAgoView.setText(
                    com.soltator.views.TextUtils.getTime(
                            review.getCreated_at(), AppSettings.getInstance().getLocale(), holder.itemView.getContext(), DateFormatStyle.SHORT
                    )
            );
        }

        // Refresh the review activity and its statistics; failures are ignored.
        try {
            // Both refreshes share one try, so a failure in the first skips the second. A null
            // review activity also ends up in the catch, since the NullPointerException is an
            // Exception too.
            review.getReview_activity().refresh();
            review.getReview_activity().getActivityStatistics().refresh();
        } // end try
        catch (Exception e) {
        } // end catch

        // Check if this user has liked the review.
        boolean hasLiked = false;
        UserContext context;
        // The review counts as liked only when its activity has a user context whose id loads a
        // stored UserContext with a like id. The && chain stops at the first missing link and
        // leaves hasLiked false.
        if (review.getReview_activity() != null &&
                review.getReview_activity().getUserContext() != null &&
                review.getReview_activity().getUserContext().getId() != null &&
                (context = AppDatabase.getUserContextDao().load(review.getReview_activity().getUserContext().getId())) != null &&
                context.getLike_id() != null) {
            hasLiked = true;
        } // end if

        // The old listener is removed before setChecked so that restoring a recycled holder's
        // state does not fire the previous review's like handler.
        holder.likesCheckBox.setOnCheckedChangeListener(null);
        holder.likesCheckBox.setChecked(hasLiked);
        // Without statistics there are no counts to show. Likes and comments become INVISIBLE
        // rather than GONE, so they keep their space in the layout.
        if (review.getReview_activity() == null || review.getReview_activity().getActivityStatistics() == null) {
            holder.likesCheckBox.setVisibility(View.INVISIBLE);
            holder.commentsView.setVisibility(View.INVISIBLE);
        } // end if
        else {
            holder.likesCheckBox.setVisibility(View.VISIBLE);
            holder.commentsView.setVisibility(View.VISIBLE);
            ViewTag tag = (ViewTag) holder.likesCheckBox.getTag();

            ActivityStatistics stats = review.getReview_activity().getActivityStatistics();
            if (tag != null && stats.getLikes_count() > 0) {
                stats.getLikes_count();
            } // end if

            holder.likesCheckBox.setTag(tag);
            // Counts are formatted with the app locale, so the digits follow that locale.
            holder.likesCheckBox.setText(String.format(AppSettings.getInstance().getLocale(), "%d", stats.getLikes_count()));

            holder.likesCheckBox.setText(String.format(AppSettings.getInstance().getLocale(), "%d", stats.getLikes_count()));

            // Set listeners to handle like.
            holder.likesCheckBox.setOnCheckedChangeListener(
                    new LikeToggleListener(this, review, stats, holder));

            // The comment count comes from the same statistics object as the like count.
            holder.commentsView.setText(String.format(AppSettings.getInstance().getLocale(), "%d", stats.getComments_count()));
        } // end else

        // A listener is attached only when there is an activity id and a positive rating. It is
        // cleared otherwise.
        if (review.getActivityId() != null) {
            // The listener is built whenever an activity id exists but attached only for a
            // positive rating; a rating of 0 leaves comments without a click handler.
            final View.OnClickListener listener =
                    new ActionClickListener3(8, this, review);
            if (review.getRating() > 0) {
                holder.commentsView.setOnClickListener(listener);
            } // end if
            else {
                holder.commentsView.setOnClickListener(null);
            } // end else
        } // end if
        else {
            holder.commentsView.setOnClickListener(null);
        } // end else

        // Edit this review.

        /* Underline the edit comment button. */
        final TextView view = holder.editCommentView;
        // OR keeps any paint flags already set, and applying it again on every rebind changes
        // nothing.
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        /* Set listener for edit comment button. */
        holder.editCommentView.setOnClickListener(
                new ClickActionListener(8, this, review));

    }

    @Override
    public final synchronized int getItemCount() {
        // Synchronized on the same monitor as the read in onBindViewHolder and the writes in
        // setReviews.
        return reviews.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final ReviewViewHolder holder = new ReviewViewHolder(
                EnumHelpers.inflateView(parent, R.layout.current_user_review_item, parent, false)
        );

        // Set once when the holder is created and given the holder rather than a bound review, so
        // binding never has to replace it.
        holder.itemView.setOnClickListener(
                new CommentClickListener(this, holder));
        return holder;
    }

    /**
     * View holder for the personal review item.
     */
    public static final class ReviewViewHolder extends RecyclerView.ViewHolder {

        public final TextView aliasView;

        public final ImageView profileImage;

        public final ImageView ownProfileImage;

        /**
         * Shows the review's creation time, or stays empty when there is none.
         */
        public final TextView daysAgoView;

        public final ImageView featuredImage;

        public final ImageView ownFeaturedImage;

        public final Guideline starGuideline;

        public final TextView ratingView;

        /**
         * Visible only when the review is for another year of the wine being viewed.
         */
        public final TextView otherVintageView;

        public final TextView reviewView;

        public final TextView commentsView;

        /**
         * Its checked state shows whether the current user liked the review, and its count text
         * shows total likes.
         */
        public final CheckBox likesCheckBox;

        public final TextView editCommentView;

        /*
         * View holder for the current user's review item.
         *
         * @param itemView The view to act as the view holder.
         */
        public ReviewViewHolder(View itemView) {
            super(itemView);

            // Every view is looked up once per holder, so binding never repeats findViewById.
            aliasView = itemView.findViewById(R.id.alias);
            otherVintageView = itemView.findViewById(R.id.other_vintage);
            editCommentView = itemView.findViewById(R.id.edit_comment_txt);
            itemView.findViewById(R.id.divider);

            profileImage = itemView.findViewById(R.id.profile_image);
            ownProfileImage = itemView.findViewById(R.id.own_profile_image);
            ownFeaturedImage = itemView.findViewById(R.id.own_featured_image_view);
            featuredImage = itemView.findViewById(R.id.featured_image_view);
            starGuideline = itemView.findViewById(R.id.guideline_star);

            reviewView = itemView.findViewById(R.id.review);
            commentsView = itemView.findViewById(R.id.comments);
            likesCheckBox = itemView.findViewById(R.id.likes);
            daysAgoView = itemView.findViewById(R.id.days_ago);
            ratingView = itemView.findViewById(R.id.rating);
        }
    }

    /**
     * Tag kept on the likes check box.
     */
    public static final class ViewTag {}

}
