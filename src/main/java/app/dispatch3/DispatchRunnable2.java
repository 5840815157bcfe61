/*
 * Performs one of 29 named deferred actions, or a default one, picked by the integer kind, on two
 * untyped values that each case casts to the types it expects. A kind paired with the wrong
 * argument types fails with a ClassCastException when run, not when constructed. Several cases
 * split work across threads: kind 23 reads rating statistics and posts a new DispatchRunnable2 of
 * kind 24 to the rating bar's view, while kinds 14, 16 and 17 hand their results to a
 * SwitchRunnable on a handler or the UI thread. Every kind outside 0 to 28, negative ones
 * included, takes the default bottom-sheet check.
 */
package app.dispatch3;

import app.compat.LibraryInternals;
import androidx.fragment.app.strictmode.Violation;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import java.util.concurrent.Callable;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import app.market.cards.SuperCardBase;

import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.StyleBrowserActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.viewmodels.CapturePostPhotoViewModel;
import com.soltator.viewmodels.PostUserStoryViewModel;
import com.soltator.views.CustomHorizontalScroll;
import com.soltator.views.PicassoHelper;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserPhotoWorker;

import app.ui2.AccountNavigator;
import app.ui2.BitmapStore;
import app.ui2.CartRepository;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.RegionRepository;
import app.ui2.VintageUtils;

import app.database.AppDatabase;

import imaging.PicassoRequestHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import location.picker.LocationPickerFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.NetworkUtils;

import presenters.PageDetailPresenter;

import profile.ProfileViewModel2;

import app.listeners2.ProfileImageLoader;

import app.holders.StatisticsViewHolder;

import runnables.SwitchRunnable;

import app.deeplink.ExploreCallback;
import screens.MarketingPageActivity;
import app.deeplink.RegionDetails;
import app.deeplink.WinePreferenceController;

import app.login.SocialLogin;

import subscribers.ErrorSubscriber;

import app.adapters.TasteProfileAdapter;

import questionnaire.WineColorOption;
import retrofit2.Response;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.work.ExistingWorkPolicy;

/**
 * Runs one of several small tasks, selected by {@code kind}, on the two given objects.
 */
public final class DispatchRunnable2 implements Runnable {

    /**
     * The two operands and the selector are fixed at construction; their meaning and required
     * types depend entirely on kind, so first and second must be built together with a matching
     * kind.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Stores the selector and both operands unchanged; nothing is checked here, so type mismatches
     * and nulls only surface inside run.
     */
    public DispatchRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case ends with return or break, so exactly one action runs per call; case 0 instead
        // ends by throwing.
        switch (this.kind) {
            case 0: {
                String tag = (String) this.first;
                Violation violation = (Violation) this.second;
                // Fails fast with a descriptive null-parameter error before the violation is
                // logged and thrown.
                Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + tag, violation);
                // Rethrowing ends run with the violation itself; it can be thrown without a throws
                // clause only because Violation is an unchecked exception.
                throw violation;
            }
            case 1:
                GraphRequestBatch.Callback callback = (GraphRequestBatch.Callback) first;
                ProgressOutputStream progressOutputStream = (ProgressOutputStream) second;
                // Hands the batch callback and the progress stream to LibraryInternals.call,
                // together with the ProgressOutputStream class and the member name exactly as
                // written; no receiver is passed.
                LibraryInternals.call(ProgressOutputStream.class, "reportBatchProgress$lambda-0", null, callback, progressOutputStream);
                return;
            case 2: {
                AccessTokenAppIdPair accessTokenAppIdPair = (AccessTokenAppIdPair) first;
                SessionEventsState sessionEventsState = (SessionEventsState) second;
                // Same hand-off pattern as kind 1, forwarding the app-id pair and the session
                // event state to the named member of AppEventQueue.
                LibraryInternals.call(AppEventQueue.class, "handleResponse$lambda-5", null, accessTokenAppIdPair, sessionEventsState);
                return;
            }
            case 3: {
                String str = (String) first;
                AppEvent appEvent = (AppEvent) second;
                // Same hand-off pattern, forwarding the event name and event to the named member
                // of OnDeviceProcessingManager.
                LibraryInternals.call(OnDeviceProcessingManager.class, "sendCustomEventAsync$lambda-1", null, str, appEvent);
                return;
            }
            case 4: {
                Object transportJob = first;
                CountDownLatch countDownLatch = (CountDownLatch) second;
                // The transport is read from the job object's field named transport, so first must
                // be an object that has such a field holding a Transport of crash reports.
                Transport<CrashlyticsReport> responseEventTransportSender = (Transport<CrashlyticsReport>) LibraryInternals.get(transportJob, "transport");
                Priority priority = Priority.HIGHEST;
                // Sends at the highest priority and blocks until the send call returns; this case
                // is meant for a thread that may wait.
                ForcedSender.sendBlocking(responseEventTransportSender, priority);
                // The latch is counted down only after sendBlocking returns normally, so a thread
                // awaiting it is released after the send, not before.
                countDownLatch.countDown();
                return;
            }
            case 5: {
                Callable task = (Callable) first;
                TaskCompletionSource callback2 = (TaskCompletionSource) second;
                // Calling getClass on a null task throws a NullPointerException here, before the
                // completion source is touched.
                task.getClass();
                try {
                    // The try also covers callback2.trySetResult. An exception thrown by the success
                    // callback is therefore passed to callback2.trySetException as if the task had failed.
                    callback2.trySetResult(task.call());
                } catch (Exception e2) {
                    // trySetException and trySetResult leave the task unchanged if it has already
                    // completed, so this never throws for an already-finished source.
                    callback2.trySetException(e2);
                }
                return;
            }
            case 6: {
                BuyingOptionsActivity buyingOptionsActivity = (BuyingOptionsActivity) first;
                int i = (Integer) second;
                // The position comes boxed in second and is unboxed here; a null second throws a
                // NullPointerException.
                buyingOptionsActivity.recyclerView.smoothScrollToPosition(i);
                return;
            }
            case 7: {
                CreateNewAccountActivity createNewAccountActivity = (CreateNewAccountActivity) first;
                EmailValidityCheckModel data = (EmailValidityCheckModel) second;
                int initialState = CreateNewAccountActivity.INITIAL_STATE;
                createNewAccountActivity.getClass();
                // Shows the warning from the email check and re-enables the next menu item so the
                // user can retry.
                createNewAccountActivity.showError(data.warning);
                createNewAccountActivity.nextMenuItem.setEnabled(true);
                return;
            }
            case 8: {
                // Unlike most cases, the activity arrives in second and the query string in first.
                FindFriendsActivity findFriendsActivity = (FindFriendsActivity) second;
                String str2 = (String) first;
                // Feeds the string to the query listener as if the user had typed it, reusing the
                // normal search path.
                findFriendsActivity.queryTextListener.onQueryTextChange(str2);
                return;
            }
            case 9: {
                ProfileImageLoader this$0 = (ProfileImageLoader) first;
                ProfileViewModel2 $profileViewModel = (ProfileViewModel2) second;
                int action = ProfileImageLoader.ACTION_NONE;
                this$0.getClass();
                // TextUtils.isEmpty treats null and "" alike, so without a URL nothing is loaded
                // and the placeholder stays visible.
                if (!TextUtils.isEmpty($profileViewModel.imageUrl)) {
                    RequestCreator imageRequest = Picasso
                            .get()
                            .load($profileViewModel.imageUrl);
                    imageRequest.fit();
                    // Shared request defaults are applied after fit and before the profile
                    // transformation, so they act on the same request that is finally drawn into
                    // the view.
                    PicassoRequestHandler.applyDefaults(imageRequest);
                    imageRequest.transform(PicassoHelper.profileImageTransformation);
                    imageRequest.into(this$0.activity.profileImageView, null);
                    // The placeholder is hidden as soon as the request starts, not when the image
                    // arrives, because into is given no callback.
                    this$0.activity.placeholderView.setVisibility(View.GONE);
                }
                return;
            }
            case 10: {
                SearchWineActivity searchWineActivity = (SearchWineActivity) first;
                View view = (View) second;
                // Collapses every previously long-pressed row except the one just pressed; each
                // entry must be a CustomHorizontalScroll or the cast throws.
                for (View customHorizontalListView : searchWineActivity.longPressedItems) {
                    if ((customHorizontalListView != null) && (customHorizontalListView != view)) {
                        CustomHorizontalScroll horizontalScroll = (CustomHorizontalScroll) customHorizontalListView;
                        horizontalScroll.fullScroll(17);
                        horizontalScroll.setDisableStatus(true);
                    }
                }
                // After clearing, the list holds at most the current view, so only one row stays
                // expanded; a null view leaves the list empty.
                searchWineActivity.longPressedItems.clear();
                if (view != null) {
                    searchWineActivity.longPressedItems.add(view);
                }
                return;
            }
            case 11: {
                ReviewHostActivity reviewHostActivity = (ReviewHostActivity) first;
                Sensor sensor = (Sensor) second;
                // Registers the activity's listener for the given sensor with a sampling-rate
                // argument of 3.
                reviewHostActivity.sensorManager.registerListener(reviewHostActivity.sensorListener, sensor, 3);
                return;
            }
            case 12: {
                ImportProfilePictureActivity importProfilePictureActivity = (ImportProfilePictureActivity) first;
                Intent intent = (Intent) second;
                int requestCode = ImportProfilePictureActivity.REQUEST_CODE;
                importProfilePictureActivity.getClass();
                Bitmap fullBitmap = null;
                File tempFile;
                try {
                    // First tries a copy kept in the cache's tmp folder, named by the last path
                    // segment of the activity's image URI.
                    tempFile = new File(importProfilePictureActivity.getCacheDir() + "/tmp/" + importProfilePictureActivity.imageUri.getLastPathSegment());
                    RequestCreator imageRequest = Picasso.get().load(tempFile);
                    // NO_STORE keeps this one-off full image out of Picasso's memory cache, and
                    // onlyScaleDown stops it being enlarged.
                    imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
                    imageRequest.onlyScaleDown();
                    // get loads synchronously, so this case must not run on the main thread.
                    fullBitmap = imageRequest.get();
                    // The temporary copy is deleted only after a successful load; on failure it
                    // stays on disk.
                    tempFile.delete();
                } catch (Exception e) {
                    // With no result intent there is no second source to try, so the error is
                    // recorded and the activity is cancelled.
                    if (intent == null) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        importProfilePictureActivity.setResult(Activity.RESULT_CANCELED);
                        importProfilePictureActivity.finish();
                        return;
                    }
                    try {
                        try {
                            fullBitmap = MediaStore.Images.Media.getBitmap(importProfilePictureActivity.getContentResolver(), intent.getData());
                        } catch (SecurityException securityException) {
                            FirebaseCrashlytics.getInstance().recordException(securityException);
                            importProfilePictureActivity.finish();
                            return;
                        }
                        if (fullBitmap == null) {
                            FirebaseCrashlytics.getInstance().recordException(new Throwable("Imported file resulted in a null bitmap using uri: " + intent.getData()));
                            importProfilePictureActivity.setResult(Activity.RESULT_CANCELED);
                            importProfilePictureActivity.finish();
                            return;
                        }
                        int uriRotation;
                        int rotation = 0;
                        // Document URIs are read through the document helper only when external
                        // storage may be read; all other URIs use the media helper.
                        if (DocumentsContract.isDocumentUri(importProfilePictureActivity, intent.getData()) && ContextCompat.checkSelfPermission(importProfilePictureActivity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            uriRotation = ImportPictureActivity.getDocumentRotation(importProfilePictureActivity, intent.getData());
                        } else {
                            uriRotation = ImportPictureActivity.getMediaRotation(importProfilePictureActivity, intent.getData());
                        }
                        // EXIF orientation is consulted only when the URI gives no rotation; for
                        // example EXIF value 6 gives 90, 3 gives 180 and 8 gives 270, and any
                        // other value leaves 0.
                        if (uriRotation == 0) {
                            tempFile = ImportPictureActivity.getImageFile(importProfilePictureActivity, importProfilePictureActivity.getContentResolver(), intent.getData());
                            if (tempFile != null) {
                                androidx.exifinterface.media.ExifInterface exifReader = new androidx.exifinterface.media.ExifInterface(tempFile.getAbsolutePath());
                                int k = exifReader.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, 0);
                                if (k == 3) {
                                    rotation = 180;
                                } else if (k == 6) {
                                    rotation = 90;
                                } else if (k == 8) {
                                    rotation = 270;
                                }
                            }
                        } else {
                            rotation = 0;
                        }
                        Matrix matrix = new Matrix();
                        // A non-zero URI rotation always wins; otherwise the EXIF-derived angle is
                        // used, and with both zero the matrix stays identity.
                        if (uriRotation != 0) {
                            matrix.preRotate(uriRotation);
                        } else if (rotation != 0) {
                            matrix.preRotate(rotation);
                        }
                        // createBitmap may return the same instance for an identity transform,
                        // which is why the source is recycled only when a new bitmap was produced.
                        Bitmap tmp = Bitmap.createBitmap(fullBitmap, 0, 0, fullBitmap.getWidth(), fullBitmap.getHeight(), matrix, true);
                        if (fullBitmap != tmp) {
                            fullBitmap.recycle();
                            fullBitmap = tmp;
                        }
                    } catch (IOException e1) {
                        importProfilePictureActivity.setResult(Activity.RESULT_CANCELED);
                        importProfilePictureActivity.finish();
                        return;
                    }
                }
                try {
                    // Reached on both paths; a null bitmap here means the cached-file load
                    // returned nothing.
                    if (fullBitmap == null) {
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("ImportProfilePictureActivity: Imported file resulted in a null bitmap"));
                        importProfilePictureActivity.setResult(Activity.RESULT_CANCELED);
                        importProfilePictureActivity.finish();
                        return;
                    } else {
                        // Scales to 400 by 400 bounds; the full-size source is recycled right
                        // after, so only scaledBitmap is valid from here on.
                        Bitmap scaledBitmap = ImportPictureActivity.scaleBitmap(fullBitmap, 400, 400);
                        fullBitmap.recycle();
                        // A non-zero current user id means a signed-in user: the image is saved
                        // under the cache name user_profile_image and an upload worker is queued
                        // under queue_user_photo with ExistingWorkPolicy.REPLACE.
                        if (CoreApplication.getCurrentUserId() != 0L) {
                            File cacheDir = new File(importProfilePictureActivity.getBaseContext().getCacheDir(), "user_profile_image");
                            AccountNavigator.saveBitmap(scaledBitmap, cacheDir);
                            ConnectedWorker.enqueue("queue_user_photo",
                                    UpdateUserPhotoWorker.class,
                                    ExistingWorkPolicy.REPLACE
                            );
                            // The activity is finished here only when offline; when connected this
                            // case returns and leaves it open with no result set.
                            if (!NetworkUtils.isConnected()) {
                                importProfilePictureActivity.finish();
                            }
                            return;
                        } else {
                            // With no user id, the caller gets the image back instead: it is
                            // written to a new image file and its path is returned as the
                            // RESULT_IMAGE extra with RESULT_OK.
                            Intent returnIntent = new Intent();
                            File wineFile = BitmapStore.createImageFile();
                            BitmapStore.writeBitmap(scaledBitmap, wineFile);
                            returnIntent.putExtra("RESULT_IMAGE", wineFile.toString());
                            importProfilePictureActivity.setResult(Activity.RESULT_OK, returnIntent);
                            importProfilePictureActivity.finish();
                            return;
                        }
                    }
                } catch (IOException e) {
                    // Saving the image failed; cancel below.
                }
                // Reached only when saving or writing the scaled image threw an IOException.
                importProfilePictureActivity.setResult(Activity.RESULT_CANCELED);
                importProfilePictureActivity.finish();
                return;
            }
            case 13: {
                LocationPickerFragment this$0 = (LocationPickerFragment) first;
                List list = (List) second;
                // Replaces the pickup-location adapter's items with the given list; the list is
                // passed straight to setItems.
                this$0.pickupLocationAdapter.setItems(list);
                return;
            }
            case 14: {
                List list = (List) first;
                PriceAvailabilityRepository.PriceAvailabilityListener listener = (PriceAvailabilityRepository.PriceAvailabilityListener) second;
                // Fetches on the current thread, so this case is for a background thread; the
                // response is then handed to the repository handler as SwitchRunnable kind 22 with
                // the listener.
                PriceAvailabilityResponse response = PriceAvailabilityRepository
                        .fetchPriceAvailability(list);
                PriceAvailabilityRepository.handler.post(new SwitchRunnable(22, listener,
                        response));
                return;
            }
            case 15: {
                CartRepository.CartCallback cartCallback = (CartRepository.CartCallback) second;
                String str = (String) first;
                ArrayList<CartBackend> carts = CartRepository.carts;
                // Always reports an error: the fixed message goes to the callback together with
                // the string from first.
                cartCallback.onError("update user failed", str);
                return;
            }
            case 16: {
                ExploreCallback callback3 = (ExploreCallback) first;
                ExploreResult exploreResult = (ExploreResult) second;
                callback3.getClass();
                ArrayList<Vintage> vintages = new ArrayList<>();
                // All vintages are saved inside one transaction; it is marked successful only if
                // every match saves and reloads, and endTransaction in finally closes it either
                // way.
                AppDatabase.beginTransaction();
                try {
                    for (MatchBackend match : exploreResult.matches) {
                        // Each match's vintage is saved and then read back by id, so the list
                        // holds the stored form; with no matches the list is empty but the rest
                        // still runs.
                        VintageUtils.saveVintage(match.vintage, false);
                        Vintage v = AppDatabase.getVintageDao().load(match.vintage.getId());
                        vintages.add(v);
                    }
                    AppDatabase.setTransactionSuccessful();
                } finally {
                    AppDatabase.endTransaction();
                }
                PriceAvailabilityRepository.saveExploreResult(exploreResult, true);
                // The loaded vintages are delivered on the callback activity's UI thread as
                // SwitchRunnable kind 24.
                callback3.activity.runOnUiThread(new SwitchRunnable(24, callback3,
                        vintages));
                return;
            }
            case 17: {
                RegionDetails.ExploreListener regionListener = (RegionDetails.ExploreListener) first;
                Response apiResponse = (Response) second;
                regionListener.getClass();
                // The response body is cast without a check; a failed response with a null body
                // still reaches saveRegion and the UI post.
                RegionBackend region = (RegionBackend) apiResponse.body();
                RegionRepository.saveRegion(region, null, null);
                regionListener.owner.runOnUiThread(new SwitchRunnable(25, regionListener, region));
                return;
            }
            case 18: {
                StyleBrowserActivity activity = (StyleBrowserActivity) first;
                Intent intent = (Intent) second;
                activity.startActivity(intent);
                return;
            }
            case 19: {
                MarketingPageActivity.MarketingUpdateCallback listener = (MarketingPageActivity.MarketingUpdateCallback) first;
                List list = (List) second;
                // The presenter is pointed at the outer activity and given the new items before
                // update, so update renders the latest list for that activity.
                PageDetailBaseActivity activity = listener.outer;
                PageDetailPresenter presenter = activity.presenter;
                presenter.activity = activity;
                presenter.items = list;
                presenter.update();
                return;
            }
            case 20: {
                WinePreferenceController controller = (WinePreferenceController) first;
                Map updatedWineTypeRatings = (Map) second;
                int requestCode = WinePreferenceController.REQUEST_CODE;
                controller.getClass();
                WinePreferenceForm form = new WinePreferenceForm();
                form.wineTypes = new ArrayList<>();
                // Each chosen wine colour becomes one preference entry holding its wine type
                // number and rating; an empty map still sends a form with an empty list.
                for (Map.Entry<WineColorOption, Float> entry : ((Set<Map.Entry<WineColorOption, Float>>) updatedWineTypeRatings.entrySet())) {
                    form.wineTypes.add(new UserWinePreferenceBasicBackend(entry.getKey().wineType.number(), entry.getValue()));
                }
                // The request is enqueued asynchronously for the current user id, and its outcome
                // is left to ErrorSubscriber.
                controller.apiService.createWinePreference(CoreApplication.getCurrentUserId(), form).enqueue(new ErrorSubscriber());
                return;
            }
            case 21: {
                IxdaTixSubscriptionManagementActivity2 activity = (IxdaTixSubscriptionManagementActivity2) first;
                PaymentMethodCreateParams params = (PaymentMethodCreateParams) second;
                // Confirms the setup intent with the given payment parameters, using the client
                // secret of the activity's current setup intent, which must already be set.
                activity.stripeHelper.confirmSetupIntent(params, activity.setupIntent.getClientSecret());
                return;
            }
            case 22: {
                TasteProfileAdapter this$02 = (TasteProfileAdapter) first;
                TasteProfileAdapter.TasteViewHolder tasteViewHolder = (TasteProfileAdapter.TasteViewHolder) second;
                this$02.getClass();
                // The target depends on which adapter the holder's list currently shows: the
                // primary adapter picks primaryTarget, any other picks secondaryTarget.
                this$02.moveBubblesTo(tasteViewHolder.stardustView,
                        tasteViewHolder.recyclerView.getAdapter() == this$02.primaryAdapter ? tasteViewHolder.primaryTarget : tasteViewHolder.secondaryTarget);
                return;
            }
            case 23: {
                VintageBackend $vintageBackend = (VintageBackend) first;
                StatisticsViewHolder this$03 = (StatisticsViewHolder) second;
                Pattern pattern = SuperCardBase.PATTERN;
                // Loads the stored vintage and computes its statistics on the current thread, then
                // posts kind 24 to the rating bar so the views are updated on that view's thread.
                Vintage vintage = AppDatabase.getVintageDao().load($vintageBackend.getId());
                Statistics statistics = VintageUtils.getStatistics(vintage);
                this$03.ratingBar.post(new DispatchRunnable2(24, statistics, this$03));
                return;
            }
            case 24: {
                Statistics statistics = (Statistics) first;
                StatisticsViewHolder this$04 = (StatisticsViewHolder) second;
                Pattern pattern = SuperCardBase.PATTERN;
                // Ratings show only when the average is present and above zero; for example an
                // average of 4.2 with 57 ratings sets the bar to 4.2, the text to "4.2" and the
                // plural ratings string with "57".
                if (statistics.ratingsAverage != null && statistics.ratingsAverage > 0.0f) {
                    this$04.ratingBar.setVisibility(View.VISIBLE);
                    this$04.ratingText.setVisibility(View.VISIBLE);
                    this$04.ratingBar.setRating(statistics.ratingsAverage);
                    this$04.ratingText.setText(String.valueOf(statistics.ratingsAverage));
                    // A BELOW_THRESHOLD status takes precedence and shows the all-vintages label
                    // instead of a count.
                    if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
                        this$04.ratingsCountText.setVisibility(View.VISIBLE);
                        this$04.ratingsCountText.setText(R.string.all_vintages);
                    } else if ((statistics.ratingsCount != null) && statistics.ratingsCount > 0) {
                        this$04.ratingsCountText.setVisibility(View.VISIBLE);
                        this$04.ratingsCountText.setText(this$04.ratingsCountText.getResources().getQuantityString(
                                R.plurals.ratings_plural,
                                statistics.ratingsCount,
                                Integer.toString(statistics.ratingsCount))
                        );
                    }
                }
                return;
            }
            case 25: {
                Uri uri = (Uri) first;
                ImageView imageView = (ImageView) second;
                SimpleDateFormat simpleDateFormat = MixedCaseFragment.DATE_FORMAT;
                // The bottle placeholder shows until the image loads; fit and centerInside make it
                // fit inside the view's bounds without cropping.
                RequestCreator imageRequest = Picasso.get()
                        .load(uri);
                imageRequest.fit();
                imageRequest.placeholder(R.drawable.bottle_placeholder);
                imageRequest.transform(PicassoHelper.wineImageTransformation);
                imageRequest.centerInside();
                imageRequest.into(imageView, null);
                return;
            }
            case 26:
                List purchaseEvents = (List) this.first;
                Runnable codelessListener = (Runnable) this.second;
                // Stores the purchase events first and runs the listener only afterwards, and only
                // when one was given.
                jp.OrderWines.store(purchaseEvents);
                if (codelessListener != null) {
                    codelessListener.run();
                }
                break;
            case 27:
                // Passes first and second through as the two string arguments, with null as the
                // third.
                SocialLogin.loginWithGoogle((String) first, (String) second, null);
                break;
            case 28:
                CapturePostPhotoViewModel this$05 = (CapturePostPhotoViewModel) first;
                Uri $imageUri = (Uri) second;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter($imageUri, "$imageUri");
                try {
                    // postValue makes this safe to run off the main thread; if loading throws an
                    // IOException, nothing is posted and the previous value stays.
                    this$05.imageBitmap.postValue(BitmapStore.loadBitmap($imageUri));
                } catch (IOException e) {
                    // Unable to convert uri to bitmap
                }
                break;
            default:
                // Any kind not listed above lands here, so first and second must then be a scroll
                // view and a PostUserStoryViewModel.
                NestedScrollView bottomSheetView = (NestedScrollView) first;
                PostUserStoryViewModel this$0 = (PostUserStoryViewModel) second;
                Intrinsics.checkNotNullParameter(bottomSheetView, "$bottomSheetView");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A top edge under 144 pixels counts as expanded; for example a top of 100 posts
                // TRUE, while 200 posts nothing.
                if (bottomSheetView.getTop() < 144) {
                    this$0.bottomSheetExpanded.postValue(Boolean.TRUE);
                    break;
                } else {
                    return;
                }
        }
    }

    /**
     * Same as the main constructor but takes the string first and the selector second; only the
     * parameter order differs.
     */
    public DispatchRunnable2(String first, int kind, Object second) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
