/*
 * Builds and fills one review row in a RecyclerView. The public constructor inflates the
 * review_new layout and looks up every child view; the first one that is missing stops
 * construction with a NullPointerException. bind then reloads the review from the local database
 * by its local id and writes it into the views through the two nested binding objects: the
 * other-vintage label, rating, user name and badge, note text, like and comment counts, date,
 * click listeners, translate link and the separator barrier. Rows are recycled, so each part of
 * bind resets visibility and listeners before it sets them again.
 */
package app.scan.ui;

import androidx.viewbinding.ViewBindings;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ClickDispatcher;
import app.binding.FormFieldsBinding;
import app.crash.CrashReporter;
import app.database.AppDatabase;
import app.databinding.CropPhotoBinding;
import app.format.DateFormatStyle;
import app.market.cards.ClickHandler;
import app.settings.AppSettings;
import app.ui.layout.ChipScreenBinding;
import app.ui2.LanguageUtils;
import app.ui2.MentionHelper;
import app.views.ViewInflater;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;

import java.util.Set;

import soltator.web.app.R;

/**
 * Fields are set once per holder, and bind runs again each time the row is reused for another
 * review.
 */
public final class ReviewViewHolder extends RecyclerView.ViewHolder {
	public static final int VIEW_TYPE = 0;
	public final AppCompatActivity activity;
	// The same activity, under the name the translate click reads
	public final AppCompatActivity context;
	/**
	 * Fixed to SHORT and passed to the time formatter for the review's creation date.
	 */
	public final DateFormatStyle dateStyle;
	/**
	 * Holds the root layout and the nested bindings, which bind reaches through binding.formFields
	 * and binding.chipScreen.
	 */
	public final CropPhotoBinding binding;

	public ReviewViewHolder(BaseActivity activity, ViewGroup parent) {
		// Inflation happens in a static helper passed as an argument because the super call needs
		// the root view and no statements can run before it.
		this(activity, inflateBinding(parent));
	}

	private ReviewViewHolder(BaseActivity activity, CropPhotoBinding binding) {
		super(binding.getRoot());
		this.activity = activity;
		this.context = activity;
		this.binding = binding;
		this.dateStyle = DateFormatStyle.SHORT;
	}

	// Inflates review_new and binds its child views, failing on the first missing one
	private static CropPhotoBinding inflateBinding(ViewGroup parent) {
		// The row is not attached to parent here because RecyclerView attaches item views itself.
		View root = ViewInflater.inflateView(parent, R.layout.review_new, parent, false);
		Barrier barrier = (Barrier) ViewBindings.findChildViewById(root, R.id.barrier);
		if (barrier == null) {
			throw missingView(root, R.id.barrier);
		}
		View divider = ViewBindings.findChildViewById(root, R.id.divider);
		if (divider == null) {
			throw missingView(root, R.id.divider);
		}
		// The comment section is a nested layout, so its children are looked up inside it and not
		// under the root.
		View commentContent = ViewBindings.findChildViewById(root, R.id.profile_comment_content);
		if (commentContent == null) {
			throw missingView(root, R.id.profile_comment_content);
		}
		TextView alias = (TextView) ViewBindings.findChildViewById(commentContent, R.id.alias);
		if (alias == null) {
			throw missingView(commentContent, R.id.alias);
		}
		TextView comments = (TextView) ViewBindings.findChildViewById(commentContent, R.id.comments);
		if (comments == null) {
			throw missingView(commentContent, R.id.comments);
		}
		TextView daysAgo = (TextView) ViewBindings.findChildViewById(commentContent, R.id.days_ago);
		if (daysAgo == null) {
			throw missingView(commentContent, R.id.days_ago);
		}
		ImageView featuredImage = (ImageView) ViewBindings.findChildViewById(commentContent, R.id.featured_image_view);
		if (featuredImage == null) {
			throw missingView(commentContent, R.id.featured_image_view);
		}
		CheckBox likes = (CheckBox) ViewBindings.findChildViewById(commentContent, R.id.likes);
		if (likes == null) {
			throw missingView(commentContent, R.id.likes);
		}
		ImageView profileImage = (ImageView) ViewBindings.findChildViewById(commentContent, R.id.profile_image);
		if (profileImage == null) {
			throw missingView(commentContent, R.id.profile_image);
		}
		// The cast needs the comment section's root to be a ConstraintLayout, or it throws
		// ClassCastException. bind casts these views back to TextView, ImageView and CheckBox, so
		// each type here must match those casts.
		ChipScreenBinding chipScreen = new ChipScreenBinding((ConstraintLayout) commentContent, alias, comments,
			daysAgo, featuredImage, likes, profileImage);

		View ratingContent = ViewBindings.findChildViewById(root, R.id.rating_and_review_content);
		if (ratingContent == null) {
			throw missingView(root, R.id.rating_and_review_content);
		}
		// The rating section's ids come from another module's R class, so they must exist in that
		// module's resources.
		Guideline guideline = (Guideline) ViewBindings.findChildViewById(ratingContent, com.soltator.marketsection.R.id.guideline_star);
		if (guideline == null) {
			throw missingView(ratingContent, com.soltator.marketsection.R.id.guideline_star);
		}
		TextView otherVintage = (TextView) ViewBindings.findChildViewById(ratingContent, com.soltator.marketsection.R.id.other_vintage);
		if (otherVintage == null) {
			throw missingView(ratingContent, com.soltator.marketsection.R.id.other_vintage);
		}
		ImageView ownFeaturedImage = (ImageView) ViewBindings.findChildViewById(ratingContent, com.soltator.marketsection.R.id.own_featured_image_view);
		if (ownFeaturedImage == null) {
			throw missingView(ratingContent, com.soltator.marketsection.R.id.own_featured_image_view);
		}
		ImageView ownProfileImage = (ImageView) ViewBindings.findChildViewById(ratingContent, com.soltator.marketsection.R.id.own_profile_image);
		if (ownProfileImage == null) {
			throw missingView(ratingContent, com.soltator.marketsection.R.id.own_profile_image);
		}
		TextView rating = (TextView) ViewBindings.findChildViewById(ratingContent, com.soltator.marketsection.R.id.rating);
		if (rating == null) {
			throw missingView(ratingContent, com.soltator.marketsection.R.id.rating);
		}
		TextView reviewText = (TextView) ViewBindings.findChildViewById(ratingContent, com.soltator.marketsection.R.id.review);
		if (reviewText == null) {
			throw missingView(ratingContent, com.soltator.marketsection.R.id.review);
		}
		FormFieldsBinding formFields = new FormFieldsBinding((ConstraintLayout) ratingContent, guideline,
			otherVintage, ownFeaturedImage, ownProfileImage, rating, reviewText, 1);

		TextView translate = (TextView) ViewBindings.findChildViewById(root, R.id.translate);
		if (translate == null) {
			throw missingView(root, R.id.translate);
		}
		return new CropPhotoBinding((ConstraintLayout) root, barrier, divider, chipScreen, formFields, translate, 2);
	}

	/**
	 * Returns the exception instead of throwing it, so callers write throw missingView(...) and
	 * the compiler sees that the branch ends. The message holds the full resource name in
	 * package:type/entry form, for example ending in id/divider. getResourceName throws
	 * Resources.NotFoundException when the id is unknown.
	 */
	private static NullPointerException missingView(View view, int id) {
		String resourceName = view.getResources().getResourceName(id);
		return new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * currentVintage must be non-null when the reload fails or when the review has a vintage,
	 * because both paths dereference it without a check.
	 */
	public final void bind(Review review, boolean isLastItem, Vintage currentVintage) {
		// Reload the review from the local database
		Review populatedReview = AppDatabase.getReviewDao().load(review.getLocal_id());
		// When the reload finds nothing, the vintage id, review id and local id go to the crash
		// reporter as custom values before a non-fatal exception is recorded. The passed review is
		// then used, so the row still shows.
		if (populatedReview == null) {
			CrashReporter.getInstance().setCustomValue(currentVintage.getId(), "vintageId");
			CrashReporter.getInstance().setCustomValue(review.getId(), "reviewId");
			CrashReporter.getInstance().setCustomValue(review.getLocal_id(), "reviewLocalId");

			CrashReporter.getInstance().recordException(new Throwable("Review is null on trying to reload"));
			populatedReview = review;
		}

		// These casts match the objects that inflateBinding placed in the binding.
		FormFieldsBinding formFields = (FormFieldsBinding) binding.formFields;
		ChipScreenBinding chipScreen = (ChipScreenBinding) binding.chipScreen;

		// Show other vintage icon if that is needed
		((TextView) formFields.iconView).setVisibility(View.GONE);
		// The label is hidden first and shown only when the review's vintage year is non-empty and
		// differs from the current one. Example: current "2015", review "2012" shows the
		// other_vintage text with 2012, while an equal or empty year leaves it hidden.
		if (populatedReview.getReview_vintage() != null) {
			String reviewVintageYear = populatedReview.getReview_vintage().getYear();
			String currentVintageYear = currentVintage.getYear();
			if (!currentVintageYear.equals(reviewVintageYear) && !TextUtils.isEmpty(reviewVintageYear)) {
				((TextView) formFields.iconView).setVisibility(View.VISIBLE);
				((TextView) formFields.iconView).setText(activity.getString(R.string.other_vintage, populatedReview.getReview_vintage().getYear()));
			}
		}

		// Set rating icon and text
		ReviewViewHelper.setRatingTextAndIcon(formFields.label, populatedReview.getRating());

		// The id comes from the passed review, which is the same id the reload used, so it matches
		// populatedReview in both branches.
		Long local_id = review.getLocal_id();
		ReviewViewHelper.setUserNameAndBadgeWithRatingCount(local_id,
			(TextView) chipScreen.secondaryView,
			(ImageView) chipScreen.chipView,
			(ImageView) formFields.helperView,
			(TextView) chipScreen.quaternaryView,
			(Guideline) formFields.inputField,
			(ImageView) chipScreen.chipScroll,
			(ImageView) formFields.pickerView);

		// An empty or null note hides the text view. Otherwise the note is set, mentions are
		// linked, and the text view is passed to the helper together with the rating label,
		// other-vintage label and image view.
		if (TextUtils.isEmpty(populatedReview.getNote())) {
			((TextView) formFields.toolbar).setVisibility(View.GONE);
		} else {
			((TextView) formFields.toolbar).setVisibility(View.VISIBLE);
			((TextView) formFields.toolbar).setText(populatedReview.getNote());
			MentionHelper.getInstance().linkify((TextView) formFields.toolbar, false);
			ReviewViewHelper.setReviewTextWithRatingAndVintageOffset((TextView) formFields.toolbar,
				formFields.label,
				(TextView) formFields.iconView,
				(ImageView) formFields.helperView);
		}

		// True only when the activity, its user context and a like id are all present.
		boolean liked = populatedReview.getReview_activity() != null &&
			populatedReview.getReview_activity().getUserContext() != null &&
			populatedReview.getReview_activity().getUserContext().getLike_id() != null;

		((CheckBox) chipScreen.primaryView).setChecked(liked);
		((CheckBox) chipScreen.primaryView).setTag(0);
		((CheckBox) chipScreen.primaryView).setVisibility(View.GONE);

		((TextView) chipScreen.tertiaryView).setVisibility(View.GONE);
		// With no statistics, the like box keeps tag 0 and hidden state, and the comment count
		// stays hidden.
		if (populatedReview.getReview_activity() != null && populatedReview.getReview_activity().getActivityStatistics() != null) {
			((CheckBox) chipScreen.primaryView).setVisibility(View.VISIBLE);
			((TextView) chipScreen.tertiaryView).setVisibility(View.VISIBLE);
			ActivityStatistics statistics = populatedReview.getReview_activity().getActivityStatistics();
			// Example: 0 likes gives empty text, and 12 gives "12" written in the app locale's
			// digits. The comment count uses String.valueOf, so it is not formatted with the
			// locale. The like box's tag always holds the raw count.
			int likes = statistics.getLikes_count();
			int comments = statistics.getComments_count();

			// A count of zero clears the text. The likes count is formatted with the app locale, so
			// its digits follow that locale.
			if (likes > 0) {
				((CheckBox) chipScreen.primaryView).setText(String.format(AppSettings.getInstance().getLocale(), "%d", likes));
			} else {
				((CheckBox) chipScreen.primaryView).setText("");
			}
			((CheckBox) chipScreen.primaryView).setTag(likes);

			if (comments > 0) {
				((TextView) chipScreen.tertiaryView).setText(String.valueOf(comments));
			} else {
				((TextView) chipScreen.tertiaryView).setText("");
			}

			((CheckBox) chipScreen.primaryView).setChecked(liked);
		}

		// With no creation date, the date text is left unchanged.
		if (populatedReview.getCreated_at() != null) {
			((TextView) chipScreen.quaternaryView).setText(com.soltator.views.TextUtils.getTime(populatedReview.getCreated_at(), AppSettings.getInstance().getLocale(), activity, dateStyle));
		}

		// With an activity id, the comment count and the whole row share one listener. Otherwise
		// both listeners are cleared, so a reused row does not keep a handler for another review.
		if (populatedReview.getActivityId() != null) {
			ClickDispatcher onReviewClick = new ClickDispatcher(7, this, populatedReview);
			((TextView) formFields.toolbar).setMovementMethod(null);
			((TextView) formFields.toolbar).setKeyListener(null);
			((TextView) chipScreen.tertiaryView).setOnClickListener(onReviewClick);
			itemView.setOnClickListener(onReviewClick);
		} else {
			((TextView) chipScreen.tertiaryView).setOnClickListener(null);
			itemView.setOnClickListener(null);
		}

		((CheckBox) chipScreen.primaryView).isChecked();
		((CheckBox) chipScreen.primaryView).setOnClickListener(new com.stripe.android.view.a_2(24, this, populatedReview));
		// The name and the avatar share this single listener instance.
		com.stripe.android.view.ClickDispatcher onUserNameClick = new com.stripe.android.view.ClickDispatcher(24, this, populatedReview);
		((TextView) chipScreen.secondaryView).setOnClickListener(onUserNameClick);
		((ImageView) chipScreen.chipView).setOnClickListener(onUserNameClick);

		// Set up translation link
		binding.translate.setVisibility(View.GONE);
		// The link is hidden first. It shows only when the review's language needs a switch
		// against the returned language set, and the language and note are both non-empty.
		Set<String> languages = LanguageUtils.getBingSupportedLanguages();
		if (LanguageUtils.needsLanguageSwitch(populatedReview.getLanguage(), languages) &&
			!TextUtils.isEmpty(populatedReview.getLanguage()) &&
			!TextUtils.isEmpty(populatedReview.getNote())) {
			// The underline flag is ORed in, so existing paint flags are kept.
			binding.translate.setPaintFlags(binding.translate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			binding.translate.setVisibility(View.VISIBLE);
			binding.translate.setOnClickListener(new ClickHandler(10, this, populatedReview));
		}

		// INVISIBLE keeps the barrier's space in the layout. Every row except the last one shows
		// it.
		binding.barrier.setVisibility(View.INVISIBLE);
		if (!isLastItem) {
			binding.barrier.setVisibility(View.VISIBLE);
		}
	}
}
