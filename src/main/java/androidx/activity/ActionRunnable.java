/*
 * One Runnable that chooses among many unrelated posted tasks by the int code a, casting the
 * stored target b to the type that code expects. A caller pairs a target with its matching code at
 * construction; a mismatched pair fails with ClassCastException when run. Most cases just call
 * into the target: refreshing a menu, recreating an activity, deleting cached files, updating
 * views. A few do more: persisting a string list under a lock, switching two playback setting
 * groups, saving a captured image and posting an event, or downloading a review image to a temp
 * file. Any unlisted code, negatives included, falls to default and treats b as a price callback.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.e_2;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.PostedRunnable;

import actions.OtherUsersAction;

import androidx.core.app.ActivityCompat;

import app.base.BaseBandAdapter;

import app.binding.FilterSheetBinding;

import app.cards.BaseItemAdapter;
import app.cards.ReviewTabsAdapter;

import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.UserDataStore;
import com.facebook.internal.FileLruCache;
import com.stripe.android.camera.Camera1Adapter;
import com.stripe.android.camera.scanui.CameraView;
import com.stripe.android.stripe3ds2.views.InformationZoneView;
import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.NotificationsActivityImpl;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.WineListScanActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.fragments.sisu.CreatePasswordFragment;
import com.soltator.jsonModels.Mode;
import com.soltator.views.AnimationUtils;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import app.crash.CrashReporter;

import databinding.CreatePasswordBinding;

import downloads.FileDownloader;

import org.greenrobot.eventbus.EventBus;

import events.CaptureEvent;
import events.WineListCaptureEvent;

import androidx.core.provider.FontsContractCompat;

import helpers.ImageFileHelper;
import app.ui2.ImageUrlHelper;
import app.ui2.PriceAvailabilityRepository;

import com.google.firebase.installations.FirebaseInstallations;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Objects;

import app.jobs.UploadMenuImageJob;

import listeners.PriceCallbackImpl;

import playback.PlaybackController;
import playback.SettingsHolder;

import kotlin.jvm.internal.Intrinsics;

import app.camera.ImageSaver;
import app.camera.ScanSource;

import app.runnables2.CursorFactoryImpl;
import app.runnables2.PlaceholderImpl;

import androidx.core.os.TraceCompat;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.graphics.TypefaceCompat;

import app.ui.FeedFragmentHolder;
import app.ui.ProfileFragment2;
import app.ui.ReviewActionsFragment2;
import app.ui.SearchAllSoltatorFragment2;
import app.ui.WineTipsListener;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;

public final class ActionRunnable implements Runnable {

	/**
	 * Selects the branch in run; it is fixed at construction.
	 */
	public final int a;

	/**
	 * The object the chosen branch casts and acts on; its type must match a.
	 */
	public final Object b;

	public ActionRunnable(Object target, int i) {
		this.a = i;
		this.b = target;
	}

	/**
	 * Holding the items lock means no other thread synchronized on it can change the list during
	 * the join. commit() writes synchronously, blocking until the value is stored.
	 */
	private void a() {
		OtherUsersAction action = (OtherUsersAction) this.b;
		synchronized (action.items) {
			SharedPreferences.Editor sharedPreferencesEditor = action.preferences.edit();
			String LAST_FEED_IDS;
			LAST_FEED_IDS = action.key;
			StringBuilder out = new StringBuilder();
			// A separator follows every item, including the last, so ["a","b"] with "," is stored
			// as "a,b,".
			for (String str : action.items) {
				out.append(str);
				out.append(action.separator);
			}
			sharedPreferencesEditor.putString(LAST_FEED_IDS, out.toString()).commit();
		}
	}

	@Override
	public final void run() {
		switch (this.a) {
			case 0:
				((ComponentActivity) this.b).invalidateMenu();
				return;
			case 1:
				// Runs PostedRunnable code 1 with the same target directly on this thread.
				new PostedRunnable(this.b, 1).run();
				return;
			case 2: {
				Activity activity = (Activity) this.b;
				// The posted half of ActivityCompat.recreate: a finishing activity is left alone.
				if (!activity.isFinishing()) {
					activity.recreate();
				}
				return;
			}
			case 3:
				// The emoji font loader's background load: the font is fetched, the metadata built
				// and the waiting callback told of either outcome. The loader class is private to
				// emoji2, so its own step is reached by reflection.
				TaskRunnable.runDeclared(this.b, "createMetadata");
				return;
			case 4:
				((CursorFactoryImpl) this.b).getClass();
				Collections.emptyList();
				throw null;
			case 5:
				((PlaceholderImpl) this.b).getClass();
				throw null;
			case 6:
				AnalyticsUserIDStore.setUserID((String) this.b);
				return;
			case 7:
				UserDataStore.setUserDataAndHash((Bundle) this.b);
				return;
			case 8:
				// Each file in the array is deleted; the return value of delete is ignored, so a
				// file that cannot be removed is skipped without notice.
				for (File cached : (File[]) this.b) cached.delete();
				return;
			case 9:
				((FirebaseInstallations) this.b).getToken(false);
				return;
			case 10:
				this.a();
				return;
			case 11: {
				PlaybackController controller = (PlaybackController) this.b;
				SettingsHolder holder = controller.settings;
				// enabled is read once so both groups switch to the same side even if the flag
				// changes during the run.
				boolean enabled = controller.enabled;
				SettingsHolder.SwitchableValues first = holder.first;
				// Each group is locked separately, so current and currentExtra change as a pair
				// for any reader that synchronizes on the same group.
				synchronized (first) {
					first.current = enabled ? first.valueWhenEnabled : first.valueWhenDisabled;
					first.currentExtra = enabled ? first.extraWhenEnabled : first.extraWhenDisabled;
				}
				SettingsHolder.SwitchableValues second = holder.second;
				synchronized (second) {
					second.current = enabled ? second.valueWhenEnabled : second.valueWhenDisabled;
					second.currentExtra = enabled ? second.extraWhenEnabled : second.extraWhenDisabled;
				}
				return;
			}
			case 12:
				Camera1Adapter.b((Camera1Adapter) this.b);
				return;
			case 13:
				CameraView.b((CameraView) this.b);
				return;
			case 14:
				// The details view scrolls fully into sight once shown (the zone's own posted step).
				View detailsView = (View) this.b;
				// The rect is replaced by getDrawingRect, which accounts for scroll offset.
				// Passing false for immediate lets the scroll animate.
				android.graphics.Rect rect = new android.graphics.Rect(0, 0, detailsView.getWidth(), detailsView.getHeight());
				detailsView.getDrawingRect(rect);
				detailsView.requestRectangleOnScreen(rect, false);
				return;
			case 15: {
				CaptureCameraActivity captureCameraActivity = (CaptureCameraActivity) this.b;
				try {
					// The image bytes are written to a file and saved first, and only then is an
					// event posted. scanSource selects the wine-list event or the plain capture
					// event. The flash flag comes from the "KeyFlashStatus" extra and is false
					// when there is no intent or no extra.
					File tmpFile = ImageFileHelper.createFile(captureCameraActivity.imageData);
					ImageSaver.saveCapture(tmpFile, captureCameraActivity.scanSource, Mode.LISTED);
					if (!ScanSource.WINE_LIST.equals(captureCameraActivity.scanSource)) {
						EventBus.getDefault().post(new CaptureEvent(tmpFile, true, captureCameraActivity.getIntent() != null && captureCameraActivity.getIntent().getBooleanExtra("KeyFlashStatus", false)));
						return;
					} else {
						EventBus.getDefault().post(new WineListCaptureEvent(tmpFile, true, captureCameraActivity.getIntent() != null && captureCameraActivity.getIntent().getBooleanExtra("KeyFlashStatus", false)));
						return;
					}
				} catch (Exception e) {
					// Any failure while creating or saving the file is logged, and no event is
					// posted.
					StringBuilder sb10 = new StringBuilder();
					sb10.append("Exception: ");
					sb10.append(e);
					Log.e("CaptureCameraActivity", sb10.toString());
					return;
				}
			}
			case 16:
				((CommentFeedActivity) this.b).feedAdapter.notifyDataSetChanged();
				return;
			case 17: {
				FilterSheetBinding filterSheetBinding = (FilterSheetBinding) this.b;
				int viewState = NotificationsActivityImpl.INITIAL_VIEW_STATE;
				Intrinsics.checkNotNullParameter(filterSheetBinding, "$this_run");
				// chipAll is cast to the progress-bar binding, and its container is shown.
				AnimationUtils.showView(((ProgressBarFullscreenBinding) filterSheetBinding.chipAll).progressBarContainer);
				return;
			}
			case 18: {
				WineListScanActivity wineListScanActivity = (WineListScanActivity) this.b;
				// The upload job is queued with the cached file and location, and only after that
				// is resultPending set.
				wineListScanActivity.jobManager.addJob(new UploadMenuImageJob(wineListScanActivity.cachedFile, wineListScanActivity.latitude, wineListScanActivity.longitude));
				wineListScanActivity.resultPending = true;
				return;
			}
			case 19:
				((SplashActivity) this.b).continueLaunch();
				return;
			case 20: {
				BaseBandAdapter baseItemAdapter = (BaseItemAdapter) this.b;
				// The adapter's class name is logged before the notify, so a crash report names
				// it. An exception from the notify is then dropped.
				CrashReporter.getInstance().log(e_2.j("notifyBinderDataSetChanged: ").append(baseItemAdapter.getClass().getSimpleName()).toString());
				try {
					baseItemAdapter.notifyBinderDataSetChanged();
				} catch (Exception unused) {
				}
				return;
			}
			case 21:
				((ReviewTabsAdapter) this.b).refreshTabs();
				return;
			case 22:
				((WineTipsListener) this.b).this$0.recyclerView.enableOnScrollListener();
				return;
			case 23:
				((FeedFragmentHolder) this.b).recyclerView.smoothScrollToPosition(0);
				return;
			case 24:
				((ProfileFragment2) this.b).refreshOnboardingProgress();
				return;
			case 25: {
				QuantityPickerBottomSheetDialogFragment2 quantityPickerBottomSheetDialogFragment = (QuantityPickerBottomSheetDialogFragment2) this.b;
				// Visibility 0 is VISIBLE. Each referenced view then starts 20 px higher and
				// transparent, and animates back into place at full opacity.
				quantityPickerBottomSheetDialogFragment.binding.bottleWarningGroup.setVisibility(0);
				int[] referencedIds = quantityPickerBottomSheetDialogFragment.binding.bottleWarningGroup.getReferencedIds();
				int length = referencedIds.length;
				for (int index = 0; index < length; index++) {
					int viewId = referencedIds[index];
					View view = quantityPickerBottomSheetDialogFragment.binding.getRoot().findViewById(viewId);
					view.setTranslationY(-20.0f);
					view.setAlpha(0.0f);
					view.animate().translationY(0.0f).alpha(1.0f).start();
				}
				// Shows the selected volume's name, or clears the text when none is selected.
				if (quantityPickerBottomSheetDialogFragment.selectedVolume != null) {
					quantityPickerBottomSheetDialogFragment.binding.bottleVolume.setText(quantityPickerBottomSheetDialogFragment.selectedVolume.getName());
				} else {
					quantityPickerBottomSheetDialogFragment.binding.bottleVolume.setText((CharSequence) null);
				}
				return;
			}
			case 26: {
				ReviewActionsFragment2 reviewActionsFragment = (ReviewActionsFragment2) this.b;
				int ZERO = ReviewActionsFragment2.ZERO;
				Objects.requireNonNull(reviewActionsFragment);
				try {
					// The tmp folder sits under the cache directory, and the result of mkdir is
					// not checked. If the folder is missing, createTempFile throws, and the catch
					// below ends the task.
					File file = new File(CoreApplication.instance.getCacheDir(), "/tmp");
					if (!file.exists()) {
						file.mkdir();
					}
					reviewActionsFragment.tempFile = File.createTempFile("image_", ".jpg", file);
					// scanResult is preferred over labelScan. When neither holds a value, the temp
					// file still exists but nothing is downloaded into it.
					if (reviewActionsFragment.viewModel.scanResult.getValue() != null) {
						FileDownloader.download(reviewActionsFragment.tempFile, ImageUrlHelper.getImageUrl(reviewActionsFragment.viewModel.scanResult.getValue().getLabelScan().getImage_id()));
						return;
					} else if (reviewActionsFragment.viewModel.labelScan.getValue() != null) {
						FileDownloader.download(reviewActionsFragment.tempFile, ImageUrlHelper.getImageUrl(reviewActionsFragment.viewModel.labelScan.getValue().getImage_id()));
						return;
					} else {
						return;
					}
				} catch (Exception unused) {
					return;
				}
			}
			case 27:
				SearchAllSoltatorFragment2.showResultsList((SearchAllSoltatorFragment2) this.b);
				return;
			case 28: {
				CreatePasswordFragment createPasswordFragment = (CreatePasswordFragment) this.b;
				Intrinsics.checkNotNullParameter(createPasswordFragment, "this$0");
				CreatePasswordBinding binding = createPasswordFragment.binding;
				// An unset binding throws UninitializedPropertyAccessException.
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				EditText editText = ((CustomTextInputFieldWithError) binding.passwordField).getBinding().editText;
				Context context = createPasswordFragment.getActivity();
				// When the fragment is detached or the input service is missing, the keyboard is
				// not shown.
				if (context != null) {
					InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
					if (inputMethodManager != null) {
						// Flag 2 is SHOW_FORCED, which keeps the keyboard up until it is hidden
						// explicitly.
						inputMethodManager.showSoftInput(editText, 2);
						return;
					}
					return;
				}
				return;
			}
			default: {
				// Reports a null result to the callback.
				PriceAvailabilityRepository.Callback callback = (PriceAvailabilityRepository.Callback) this.b;
				((PriceCallbackImpl) callback).onResult(null, null);
				return;
			}
		}
	}
}
