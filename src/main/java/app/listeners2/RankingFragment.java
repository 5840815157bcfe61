package app.listeners2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.workers.AddReviewWorker;
import com.soltator.workers.EditReviewWorker;

import java.util.Date;

import app.database.AppDatabase;
import app.scan.ui.ShareReviewTask;
import app.session.UserSession;
import app.ui.ReviewUiCallbacks;
import app.ui2.UserVintageUtils;
import app.ui2.ViewModelHelper;
import callbacks.RatingCallback;
import soltator.web.app.R;
import ui.dialogs.DialogConfirmListener;

/**
 * Base of DecimalReviewActivity, the rating and review screen of a vintage (its extras are the ones
 * ReviewViewModel reads). It shows the rating sheet (DecimalRatingFragment); its "add a review"
 * opens the review editor (DecimalReviewFragment, with the review actions), whose rating chip goes
 * back. The menu saves the rating and review, shares them, or deletes the user's review. Injection
 * is added by InjectableDecimalReviewActivity.
 */
public abstract class RankingFragment extends BaseActivity implements RatingCallback, ReviewUiCallbacks {

    // The DialogConfirmListener action of a review's deletion (any action past its other cases)
    public static final int DELETE_REVIEW = 9;

    public ReviewViewModel viewModel;
    public DecimalRatingFragment ratingFragment;
    public DecimalReviewFragment reviewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.decimal_review_container);
        setContentView(container);
        viewModel = ViewModelHelper.getInstance().getViewModel(this, ReviewViewModel.class);
        // The loaded review decides which menu items show; a deleted review closes the screen
        viewModel.userVintage.observe(this, userVintage -> invalidateOptionsMenu());
        viewModel.deletedReviewId.observe(this, localId -> {
            setResult(RESULT_OK);
            finish();
        });
        if (savedInstanceState == null) {
            ratingFragment = new DecimalRatingFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.decimal_review_container, ratingFragment, "rating").commit();
        } else {
            ratingFragment = (DecimalRatingFragment) getSupportFragmentManager().findFragmentByTag("rating");
            reviewFragment = (DecimalReviewFragment) getSupportFragmentManager().findFragmentByTag("review");
        }
    }

    // The rating sheet's "add a review": the picked rating goes on to the review editor
    @Override
    public void onSubmit() {
        viewModel.rating.setValue(ratingFragment.binding.ratingBar.getRating());
        reviewFragment = new DecimalReviewFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.decimal_review_container, reviewFragment, "review")
                .addToBackStack(null).commit();
    }

    // The review editor's rating chip: back to the rating sheet
    @Override
    public void onCloseClicked() {
        viewModel.reviewText.setValue(reviewFragment.getReviewText());
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.review, menu);
        boolean reviewed = ownReview() != null;
        menu.findItem(R.id.action_share).setVisible(reviewed);
        menu.findItem(R.id.action_delete).setVisible(reviewed);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            save();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            new ShareReviewTask(this, viewModel.userVintage.getValue(), viewModel.vintage.getValue()).execute();
            return true;
        }
        if (item.getItemId() == R.id.action_delete) {
            new AlertDialog.Builder(this).setMessage(R.string.are_you_sure_you_want_to_delete_your_review)
                    .setPositiveButton(R.string.delete, new DialogConfirmListener(viewModel, DELETE_REVIEW))
                    .setNegativeButton(R.string.cancel, null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Review ownReview() {
        UserVintage userVintage = viewModel.userVintage.getValue();
        return userVintage != null ? userVintage.getLocal_review() : null;
    }

    /**
     * The rating (and the review's note) is stored with the user's wine, which is created for a
     * vintage not yet in the collection, and queued for the server: a new review is uploaded, an
     * edited one updated. The review actions then run the chosen shares and the screen closes.
     */
    public void save() {
        boolean editing = reviewFragment != null && reviewFragment.isAdded();
        float rating = editing ? viewModel.rating.getValue() : ratingFragment.binding.ratingBar.getRating();
        if (rating == 0f) {
            return;
        }
        String note = editing ? reviewFragment.getReviewText() : viewModel.reviewText.getValue();
        UserVintage userVintage = viewModel.userVintage.getValue();
        if (userVintage == null) {
            userVintage = UserVintageUtils.createForVintage(viewModel.vintageId.getValue());
        }
        Review review = userVintage.getLocal_review();
        boolean added = review == null || review.getId() == null;
        if (review == null) {
            review = new Review();
            review.setCreated_at(new Date());
            review.setUserId(UserSession.getUserId());
            review.setVintageId(viewModel.vintageId.getValue());
        }
        review.setRating(rating);
        review.setNote(note);
        AppDatabase.getReviewDao().insertOrReplace(review);
        userVintage.setLocal_review(review);
        userVintage.update();
        if (added) {
            AddReviewWorker.enqueueReview(this, review, userVintage);
        } else {
            EditReviewWorker.enqueueReviewUpdate(this, review, userVintage);
        }
        if (editing) {
            reviewFragment.trackReviewSubmit();
        } else {
            ratingFragment.logRatingSubmit();
        }
        viewModel.rating.setValue(rating);
        viewModel.userVintage.setValue(userVintage);
        ReviewViewModel.CompletionCallback done = () -> {
            setResult(RESULT_OK);
            finish();
        };
        // The review actions (shown with the editor) take the completion after their shares
        if (editing) {
            viewModel.actionCallback.setValue(done);
        } else {
            done.onComplete();
        }
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void selectItem(Long selectedId) {
    }

    @Override
    public void showLoading() {
        viewModel.isBusy.setValue(true);
    }

    @Override
    public void hideLoading() {
        viewModel.isBusy.setValue(false);
    }

    @Override
    public void reload() {
    }

    @Override
    public void dismiss() {
        finish();
    }
}
