package tasks;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.viewModels.ReviewViewModel;

import app.database.AppDatabase;

/**
 * Fills the review screen's view model from the local database on a background thread: the user
 * vintage, its label scan, vintage, place, price, and the rating and text of its review.
 */
public final class ReviewLoadTask implements Runnable {

    public final ReviewViewModel viewModel;
    public final Long userVintageId;
    public final Long labelId;
    public final Long vintageId;
    public final Float rating;
    public final Boolean forcedNewRating;
    public final int kind;

    // The view model passes kind 1, the only one.
    public ReviewLoadTask(ReviewViewModel viewModel, Long userVintageId, Long labelId, Long vintageId,
                          Float rating, Boolean forcedNewRating, int kind) {
        this.viewModel = viewModel;
        this.userVintageId = userVintageId;
        this.labelId = labelId;
        this.vintageId = vintageId;
        this.rating = rating;
        this.forcedNewRating = forcedNewRating;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.isBusy.postValue(true);
        UserVintage userVintage = userVintageId != null ? AppDatabase.getUserVintageDao().load(userVintageId) : null;
        LabelScan labelScan = labelId != null ? AppDatabase.getLabelScanDao().load(labelId)
                : userVintage != null ? userVintage.getLabelScan() : null;
        Long id = vintageId;
        if (id == null && userVintage != null) {
            id = userVintage.getVintage_id();
        }
        if (id == null && labelScan != null) {
            id = labelScan.getVintage_id();
        }
        Vintage vintage = id != null ? AppDatabase.getVintageDao().load(id)
                : userVintage != null ? userVintage.getLocal_vintage() : null;
        Review review = userVintage != null ? userVintage.getLocal_review() : null;

        // A rating passed in wins; a forced new rating does not start from the saved one.
        Float startRating = rating;
        if (startRating == null && review != null && !Boolean.TRUE.equals(forcedNewRating)) {
            startRating = review.getRating();
        }

        viewModel.userVintage.postValue(userVintage);
        viewModel.labelScan.postValue(labelScan);
        viewModel.vintage.postValue(vintage);
        viewModel.vintageId.postValue(id);
        viewModel.rating.postValue(startRating);
        viewModel.reviewText.postValue(review != null && review.getNote() != null ? review.getNote() : "");
        if (userVintage != null) {
            viewModel.place.postValue(userVintage.getPlace());
            viewModel.price.postValue(userVintage.getLocal_price());
        }
        viewModel.isBusy.postValue(false);
    }
}
