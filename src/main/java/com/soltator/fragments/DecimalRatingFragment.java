/*
 * Bottom-sheet rating screen that shares a ReviewViewModel with its host activity, which must
 * implement RatingCallback. onCreateView inflates the layout and binds its views by hand.
 * onViewCreated expands the sheet, wires the review button, a debouncer and view-model observers,
 * and fills labels from any existing review. Collapsing the sheet counts as a discard and closes
 * the activity. The RatingListener methods report analytics, and logRatingSubmit first reads the
 * wine's style name and the user's rating count for that style from the local database.
 */
package com.soltator.fragments;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.bottomsheet.LockableBottomSheetBehaviour;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.RatingListener;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.DecimalRatingView;

import java.text.DateFormat;

import app.binding2.DecimalRatingBinding;
import app.ui2.Debouncer;
import app.ui2.MentionHelper;
import app.ui2.ViewModelHelper;

import app.checkout.TaggedClickListener;

import callbacks.RatingCallback;

import app.database.AppDatabase;

import app.analytics.Analytics;

import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;

public class DecimalRatingFragment extends Fragment implements RatingListener{
    /**
     * Assigned in onViewCreated and null before then, so logRatingSubmit needs the view to have
     * been created.
     */
    public ReviewViewModel viewModel;
    public Debouncer debouncer;
    public DecimalRatingBinding binding;
    /**
     * Set only when the view model has no unsaved changes and the user vintage already has a
     * stored review.
     */
    public boolean hasExistingReview;
    public com.soltator.bottomsheet.LockableBottomSheetBehaviour bottomSheetBehavior;
    public RatingCallback callback;

    @Override // com.soltator.RatingListener
    public final void logRatingSubmit() {
        // These defaults are sent when no vintage, style id, style or user-style row is found.
        int wineStyleRatingCount = 0;
        String wineStyleName = "";
        // All lookups below are skipped unless the vintage is loaded and its wine has a style id.
        if (viewModel.vintage.getValue() != null && viewModel.vintage.getValue().getLocal_wine().getStyle_id() != null) {
            Long styleId = viewModel.vintage.getValue().getLocal_wine().getStyle_id();
            WineStyle wineStyle = AppDatabase.getWineStyleDao().load(styleId);
            if (wineStyle != null) {
                if (!TextUtils.isEmpty(wineStyle.getName())) {
                    wineStyleName = wineStyle.getName();
                }
                QueryBuilder queryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
                queryBuilder.where(UserWineStyleDao.Properties.Style_id.eq(styleId), android.support.v4.media.f_2.g(UserWineStyleDao.Properties.User_id));
                queryBuilder.limit(1);
                // limit(1) ensures unique() sees at most one row; with no match it returns null
                // and the count stays 0.
                UserWineStyle unique = (UserWineStyle) queryBuilder.unique();
                if (unique != null) {
                    wineStyleRatingCount = unique.getRatings_count();
                }
            }
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Submit rating activity");
        // The share, place and price flags are sent as false on every call; tasting_note is true
        // only when the review text is non-empty.
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.WINE_SWITCH_RATE,
                "rating", binding.decimalRating.getRating(),
                "rating_string", viewModel.reviewText.getValue(),
                "share_fb", false,
                "share_tw", false,
                "share_instagram", false,
                "tasting_note", !TextUtils.isEmpty(viewModel.reviewText.getValue()),
                "winestyle", wineStyleName,
                "winestyle_ratings", wineStyleRatingCount,
                "place_selected", false,
                "price_selected", false);
    }

    @Override // com.soltator.RatingListener
    public final void onDismissed() {
    }

    @Override // com.soltator.RatingListener
    public final void onRatingDiscarded() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Discard rating activity");
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a RatingCallback throws at attach time.
        if (context instanceof RatingCallback) {
            this.callback = (RatingCallback) context;
            return;
        }
        throw new ClassCastException("activity must implement Callback");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        View inflate = layoutInflater.inflate(R.layout.fragment_decimal_rating, viewGroup, false);
        // i holds the id currently being looked up, so the exception at the end names the first
        // required view that is missing.
        int i = R.id.add_review;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.add_review);
        if (button != null) {
            i = R.id.bottom_sheet;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.bottom_sheet);
            if (constraintLayout != null) {
                i = R.id.decimal_rating;
                DecimalRatingView decimalRatingView = (DecimalRatingView) ViewBindings.findChildViewById(inflate, R.id.decimal_rating);
                if (decimalRatingView != null) {
                    i = R.id.rating;
                    Chip chip = (Chip) ViewBindings.findChildViewById(inflate, R.id.rating);
                    if (chip != null) {
                        i = R.id.rating_circle;
                        // The three rating-circle views are only checked for presence and are not
                        // kept in the binding.
                        if (ViewBindings.findChildViewById(inflate, R.id.rating_circle) != null) {
                            i = R.id.rating_circle_background;
                            if (ViewBindings.findChildViewById(inflate, R.id.rating_circle_background) != null) {
                                i = R.id.rating_circle_height_half_line;
                                if (ViewBindings.findChildViewById(inflate, R.id.rating_circle_height_half_line) != null) {
                                    i = R.id.rating_label;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.rating_label);
                                    if (textView != null) {
                                        i = R.id.what_do_you_think;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.what_do_you_think);
                                        if (textView2 != null) {
                                            this.binding = new DecimalRatingBinding((CoordinatorLayout) inflate, button, constraintLayout, decimalRatingView, chip, textView, textView2);
                                            return inflate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; getResourceName turns the id held in i
        // into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.binding.addReview.setOnClickListener(new TaggedClickListener(this, 5));
        // The cast requires the bottom sheet's layout behavior to be a
        // LockableBottomSheetBehaviour; any other behavior throws ClassCastException.
        LockableBottomSheetBehaviour lockableBottomSheetBehaviour = (LockableBottomSheetBehaviour) BottomSheetBehavior.from(this.binding.bottomSheet);
        this.bottomSheetBehavior = lockableBottomSheetBehaviour;
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
        lockableBottomSheetBehaviour.setState(3);
        this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() { // from class: com.soltator.fragments.DecimalRatingFragment.1
            @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
            public void onSlide(View view2, float f) {
            }

            @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
            public void onStateChanged(View view2, int i) {
                // 4 is STATE_COLLAPSED: dragging the sheet down to collapsed logs a discard and
                // finishes the activity after its return transition.
                if (i == 4) {
                    DecimalRatingFragment.this.onRatingDiscarded();
                    DecimalRatingFragment.this.getActivity().supportFinishAfterTransition();
                }
            }
        });
        this.debouncer = new Debouncer(new com.facebook.CallbackDispatcher(this, 27));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_SHOW, "Type", "Rating");
        ReviewViewModel reviewViewModel = (ReviewViewModel) ViewModelHelper.getInstance().getViewModel(requireActivity(), ReviewViewModel.class);
        this.viewModel = reviewViewModel;
        // The "rated on" label appears only for an untouched existing review; the date uses
        // DateFormat style 2 (MEDIUM) in the default locale.
        if (!reviewViewModel.hasChanges && this.viewModel.userVintage.getValue() != null && this.viewModel.userVintage.getValue().getLocal_review() != null) {
            this.binding.ratingLabel.setText(getString(R.string.you_rated_it_on, DateFormat.getDateInstance(2).format(this.viewModel.userVintage.getValue().getLocal_review().getCreated_at())));
            this.hasExistingReview = true;
        }
        // Any positive rating already in the view model switches the prompt to the edit wording; a
        // null or 0 rating keeps the default.
        if (this.viewModel.rating.getValue() != null && this.viewModel.rating.getValue().floatValue() > 0.0f) {
            this.binding.whatDoYouThink.setText(R.string.edit_your_review);
        }
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment lives on.
        this.viewModel.rating.observe(getViewLifecycleOwner(), new com.stripe.android.a_2(this, 15));
        String value = this.viewModel.reviewText.getValue();
        if (!TextUtils.isEmpty(value)) {
            // Only the first line goes on the button, and \r?\n matches both line-ending styles;
            // for example, "Great\r\nLong finish" shows "Great".
            String[] split = value.split("\\r?\\n");
            // Text made only of line breaks splits into an empty array, which this check skips.
            if (split.length > 0) {
                this.binding.addReview.setText(split[0]);
                MentionHelper.getInstance().attach(this.binding.addReview, true);
            }
        }
        this.viewModel.isEnabled.observe(getViewLifecycleOwner(), new com.stripe.android.ObserverDispatcher(this, 20));
    }
}
