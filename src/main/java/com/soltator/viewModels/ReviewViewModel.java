/*
 * Holds the editable state of one wine review as LiveData: the user vintage, vintage, label scan,
 * rating, text, place, price and share-target flags. The constructor reads ids and a rating from
 * saved state. It runs ReviewLoadTask on a new cached thread pool and passes this view model, so
 * the task fills the LiveData off the calling thread. Share flags are read through isChecked and
 * changed with setFlag. saveLocation writes the chosen place to a user vintage and queues a
 * background job through taskRunner, which must be set before it is called.
 */
package com.soltator.viewModels;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.Analytics;

import tasks.ReviewLoadTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.ui2.AnalysisContext;

import com.birbit.android.jobqueue.JobManager;

import jobs.UserVintageJob;
import jobs.ClearLocationJob;

import app.feed.ReviewDetailsAdapter;

public class ReviewViewModel extends ViewModel {

    public interface CompletionCallback{
        void onComplete();
    }

    public JobManager taskRunner;
    public AnalysisContext appConfig;

    public final MutableLiveData<UserVintage> userVintage = new MutableLiveData<>();
    public final MutableLiveData<Vintage> vintage = new MutableLiveData<>();
    public final MutableLiveData<LabelScan> labelScan = new MutableLiveData<>();
    /** The user vintage again, under the name that the review sheet's image download reads. */
    public final MutableLiveData<UserVintage> scanResult = userVintage;
    // The same user vintage as the review's state, and the local id of a review the user deleted
    public final MutableLiveData<UserVintage> reviewState = userVintage;
    public final MutableLiveData<Long> deletedReviewId = new MutableLiveData<>();
    public final MutableLiveData<Float> rating = new MutableLiveData<>();
    public final MutableLiveData<String> reviewText = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> isBusy = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isSaving = new MutableLiveData<>(false);
    public final MutableLiveData<Long> vintageId = new MutableLiveData<>();
    public final MutableLiveData<Place> place = new MutableLiveData<>();
    public final MutableLiveData<Price> price = new MutableLiveData<>();
    /**
     * Collections.emptyList() cannot be modified, so a new list has to be posted rather than added
     * to.
     */
    public final MutableLiveData<List<Long>> itemIds = new MutableLiveData<>(Collections.emptyList());
    /**
     * Starts as a mutable map that setFlag edits in place.
     */
    public final MutableLiveData<Map<ReviewDetailsAdapter.ShareTarget, Boolean>> flags = new MutableLiveData<>(new HashMap());
    public final MutableLiveData<CompletionCallback> actionCallback =new MutableLiveData<>();
    public final MutableLiveData<Intent> intent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEditable = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> isEnabled = new MutableLiveData<>(true);
    /**
     * Nothing in this class sets or reads this flag.
     */
    public boolean hasChanges;

    public final boolean isChecked(ReviewDetailsAdapter.ShareTarget target) {
        // Returns false when the map is null, when the target is absent or when its entry is null.
        // Boolean.TRUE.equals keeps a null entry from being unboxed.
        return this.flags.getValue() != null && Boolean.TRUE.equals(this.flags.getValue().get(target));
    }

    // The review screen asks under this name whether sharing to the target is switched on
    public final boolean isShareEnabled(ReviewDetailsAdapter.ShareTarget target) {
        return isChecked(target);
    }

    public final void setFlag(ReviewDetailsAdapter.ShareTarget target, boolean value) {
        Analytics analytics = Analytics.getInstance();
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_RATING_ACTION;
        // The analytics event is sent before the null check, so it is tracked even when nothing is
        // stored.
        analytics.track(event, "Type", target.name());
        if (this.flags.getValue() == null) {
            return;
        } else {
            this.flags.getValue().put(target, value);
            // The same map instance is posted again. LiveData still notifies observers, even
            // though the reference is unchanged.
            this.flags.postValue(this.flags.getValue());
        }
    }

    public final void saveLocation(UserVintage vintageToSave) {
        // Compares places by reference. Only a different place rewrites the scan location, saves
        // the vintage and queues a job. UserVintageJob is used when a location id remains,
        // and ClearLocationJob is used when it was cleared.
        if (vintageToSave!=null && vintageToSave.getPlace()!=place.getValue()) {
            // When place holds null, the scan location id becomes null, and the ClearLocationJob
            // branch below is taken.
            vintageToSave.setScan_location_id(place.getValue() != null ? place.getValue().getLocal_id() : null);
            vintageToSave.update();
            if(vintageToSave.getScan_location_id()!=null) {
               taskRunner.addJobInBackground(new UserVintageJob(vintageToSave));
            } else {
                taskRunner.addJobInBackground(new ClearLocationJob(vintageToSave));
            }
        }
    }

    public ReviewViewModel(SavedStateHandle savedState) {
        // With null saved state, no task is started and every LiveData keeps its initial value.
        Executor pool = Executors.newCachedThreadPool();
        if (savedState != null) {
            Long userVintageId = null;
            Long labelId = null;
            Long vintageId = null;
            Float rating = null;
            // A missing key gives FALSE. A key stored with null passes null on to the task.
            Boolean forcedNewRating = savedState.contains("forced_new_rating") ? (Boolean) savedState.get("forced_new_rating") : Boolean.FALSE;

            // Each id stays null when its key is absent. The task receives all of them, possibly
            // null, together with the fixed 1.
            if (savedState.contains("LOCAL_USER_VINTAGE_ID")) {
                userVintageId = (Long) savedState.get("LOCAL_USER_VINTAGE_ID");
            }
            if (savedState.contains("local_label_id")) {
                labelId = (Long) savedState.get("local_label_id");
            }
            if (savedState.contains("VINTAGE_ID")) {
                vintageId = (Long) savedState.get("VINTAGE_ID");
            }
            if (savedState.contains("rating")) {
                rating = (Float) savedState.get("rating");
            }

            pool.execute(new ReviewLoadTask(this, userVintageId, labelId, vintageId, rating, forcedNewRating, 1));
        }
    }
}
