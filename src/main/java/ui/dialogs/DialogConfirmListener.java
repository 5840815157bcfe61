/*
 * Dialog listener that dispatches on the action number fixed at construction and, in some
 * branches, also uses the clicked id. The branches cover a three-way options dialog, a
 * camera-permission dialog, cancelling a user change, a dark mode choice, continuing sign-in,
 * opening the main screen from the splash, confirming age, cancelling account deletion, restoring
 * data through a fresh splash launch, and deleting a review. The target object's type depends on
 * the action, and a mismatched target fails with ClassCastException when clicked.
 */
package ui.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import app.analytics.Analytics;

import app.checkout.AgeVerification;
import app.checkout.AgeVerificationCallback;

import app.listeners2.ActivityCallback;
import app.listeners2.CallbackDispatcher;

import appevents.ReviewDeletedEvent;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.JsonObject;
import com.stripe.android.camera.CameraPermissionCheckingActivity;
import com.soltator.CoreApplication;
import com.soltator.activities.HomeActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.RestoreDataActivity;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.workers.DeleteReviewWorker;

import launch.LaunchRouter;

import rest.RestClient;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int action;

    public DialogConfirmListener(Object obj, int n) {
        this.action = n;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Actions 0 to 8 have their own cases; every other value reaches the review deletion
        // default.
        switch (this.action) {
            case 0: {
                OptionsDialog optionsDialog = (OptionsDialog)this.target;
                // Ids 0, 1 and 2 run the matching callback; any other id, such as the negative
                // DialogInterface button constants, does nothing.
                if (id == 0) {
                    optionsDialog.onFirstOption.invoke();
                } else if (id == 1) {
                    optionsDialog.onSecondOption.invoke();
                } else if (id == 2) {
                    optionsDialog.onThirdOption.invoke();
                }
                return;
            }
            case 1: {
                CameraPermissionCheckingActivity.E2((CameraPermissionCheckingActivity)this.target, dialog, id);
                return;
            }
            case 2: {
                ActivityCallback callback = (ActivityCallback)this.target;
                // The cancel event is tracked before the user change is undone.
                callback.analytics.track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Cancel", "Banner", "Change user");
                callback.cancelUserChange();
                return;
            }
            case 3: {
                HomeActivity activity = (HomeActivity)this.target;
                // Id 0 maps to Same as device, 1 to Dark mode and anything else to Light mode; for
                // example, id 2 gives the label Light mode and sets darkModeChoice to 2.
                String choice = id == 0 ? "Same as device" : id == 1 ? "Dark mode" : "Light mode";
                // The raw id is stored, not the label, so an id outside 0 to 2 is kept as is even
                // though it is tracked as Light mode.
                activity.viewModel.darkModeChoice = id;
                activity.analytics.track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", "Dark mode popup", "Action", choice);
                return;
            }
            case 4: {
                SignInActivity activity = (SignInActivity)this.target;
                activity.continueSignIn();
                return;
            }
            case 5: {
                SplashActivity activity = (SplashActivity)this.target;
                // Passes true only when the splash intent carries a data URI.
                LaunchRouter.openMain(activity, activity.getIntent().getData() != null);
                return;
            }
            case 6: {
                // Stores the age confirmation locally and sends it to the server.
                AgeVerification.Listener listener = (AgeVerification.Listener)this.target;
                // The flag is saved locally and the update request is queued before the listener
                // runs, so the sheet is notified without waiting for the server reply, which goes
                // to AgeVerificationCallback.
                JsonObject object = new JsonObject();
                object.addProperty("is_age_verified", Boolean.TRUE);
                CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
                RestClient.getInstance();
                SoltatorGoRestInterface restInterface = RestClient.getRestInterface();
                RestClient.getInstance();
                restInterface.updateUserSettings(RestClient.getUserId(), object).enqueue(new AgeVerificationCallback());
                // A null listener skips the notification; a non-null one must be a
                // CallbackDispatcher whose target is a section click listener and whose payload is
                // a Boolean, or a cast throws.
                if (listener != null) {
                    CallbackDispatcher dispatcher = (CallbackDispatcher)listener;
                    QuantityPickerBottomSheetDialogFragment2.Section.ClickListener clickListener =
                            (QuantityPickerBottomSheetDialogFragment2.Section.ClickListener)dispatcher.target;
                    Boolean verified = (Boolean)dispatcher.payload;
                    QuantityPickerBottomSheetDialogFragment2.onAgeVerified(clickListener.section.sheet, verified);
                }
                return;
            }
            case 7: {
                DeleteAccountActivity activity = (DeleteAccountActivity)this.target;
                Analytics.getInstance()
                        .track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Cancel", "Banner",
                        "Account deletion confirmation");
                // The cancel is tracked before the activity finishes.
                activity.finish();
                return;
            }
            case 8: {
                RestoreDataActivity activity = (RestoreDataActivity)this.target;
                dialog.dismiss();
                // The key is removed and the edit applied before SplashActivity starts with
                // REMOVE_DATA and SPLASH_UPGRADING both true; the restore screen then finishes.
                activity.preferences.edit().remove("start_main_activity").apply();
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("REMOVE_DATA", true);
                intent.putExtra("SPLASH_UPGRADING", true);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default: {
                ReviewViewModel viewModel = (ReviewViewModel)this.target;
                // Deletion happens only when both the review state and its local review exist;
                // otherwise the dialog is just dismissed.
                if (viewModel.reviewState.getValue() != null) {
                    Review localReview = viewModel.reviewState.getValue().getLocal_review();
                    if (localReview != null) {
                        // Schedules the background delete, announces it on the default EventBus,
                        // then hands the local id to observers; postValue delivers it on the main
                        // thread.
                        DeleteReviewWorker.schedule(localReview);
                        EventBus.getDefault().post(new ReviewDeletedEvent());
                        viewModel.deletedReviewId.postValue(localReview.getLocal_id());
                    }
                }
                // Reached in every default case, whether or not anything was deleted.
                dialog.dismiss();
                return;
            }
        }
    }
}
