/*
 * Shows a captured or stored label image while the scan is processed, then routes to a matched or
 * unmatched result. onCreate loads the user vintage from the local id in the arguments,
 * onCreateView wires the retake, use and cancel buttons, and onViewCreated loads the image and
 * starts processing at once for an already accepted scan. handleScanResult branches on
 * connectivity and the stored match and upload status: it either opens a details screen or
 * animates the preview and steps through timed status messages. Timers, EventBus handlers and the
 * finish step all read the shared userVintage and isProcessing fields. discardScan sets
 * userVintage to null, after which handleScanResult, openDetailsScreen and restoreScanState return
 * without acting.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.OccurrenceTracker;
import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.util.NetworkUtils;
import api.AppComponent;
import api.Tracker;
import animation.AnimationFactory;
import app.analytics.Analytics;
import app.jobs.DeleteLabelScanJob;
import uo.ImageUrlEvent;
import uo.LabelScanResultEvent;
import uo.OpenMatchedVintageEvent;
import uo.OpenScanDetailsEvent;
import uo.OpenUnmatchedLabelEvent;
import uo.OpenWineDetailsFromImage;
import app.events.VintageAddedEvent;

import static app.analytics.Analytics.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE;
import static app.analytics.Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE;
import static app.analytics.Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD;
import static app.analytics.Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_RETAKE;
import dagger.hilt.EntryPoints;
import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.birbit.android.jobqueue.JobManager;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.app.ActivityOptionsCompat;

public class ScanProgressFragment extends Fragment {


	/**
	 * Loaded in onCreate from the wine_id argument; null when no row matched the id, and after
	 * discardScan.
	 */
	public UserVintage userVintage;
	/**
	 * Copy of the upload argument; on the offline path it decides whether the non-vintage label
	 * screen is opened before finishing.
	 */
	public boolean uploadRequested;
	public RelativeLayout previewLayout;
	public ImageView scanFrameImage;
	public ViewFlipper scanningViewFlipper;
	public ViewFlipper previewTextFlipper;
	public ViewAnimator rightActionAnimator;
	public ImageView useButton;
	public View retakeButton;
	public ViewAnimator cameraButtonFlipper;
	public ImageView stepIndicator;
	/**
	 * Final scale of the preview image in the continue animation; 0.55 shrinks it to just over
	 * half size.
	 */
	public float scaleFactor = 0.55f;
	public ProgressBar uploadingBar;
	/**
	 * Position in the timed step sequence: reset to 0 when the animated wait starts and
	 * incremented after each schedule call, so each call picks the next delay and step number.
	 */
	public int stepIndex = 0;

	public TranslateAnimation outAnimation;
	public TranslateAnimation inAnimation;
	/**
	 * Holds only the most recent step timer, which onStop cancels and clears.
	 */
	public CountDownTimer countDownTimer;
	/**
	 * Set when processing starts and cleared by retake; the schedule methods and restoreScanState
	 * do nothing while it is false.
	 */
	public boolean isProcessing;
	/**
	 * Wall-clock millis taken in onStart; onStop subtracts it to record how long the screen was
	 * shown.
	 */
	public long startTime;
	// Set by the scanning fragment's Hilt injection (ScanningFragmentListener)
	@Inject
	public JobManager actionDispatcher;


	/**
	 * Static entry point used by the use button's click listener.
	 */
	public static void startScanProcessing(ScanProgressFragment fragment) {
		fragment.handleScanResult();
	}

	/**
	 * Builds a ScanningFragment whose arguments carry the vintage's local id under wine_id, plus
	 * the accepted, upload and flash flags that onCreate and onCreateView read back. userVintage
	 * must be non-null.
	 */
	public static ScanningFragment newInstance(UserVintage userVintage, boolean accepted, boolean uploadNeeded, boolean isKeywFlashEnabled) {
		ScanningFragment sf = new ScanningFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("wine_id", userVintage.getLocal_id());
		bundle.putBoolean("accepted", accepted);
		bundle.putBoolean("upload", uploadNeeded);
		bundle.putBoolean("KeyFlashStatus", isKeywFlashEnabled);
		sf.setArguments(bundle);
		return sf;
	}


	/**
	 * Builds an intent with the label scan and vintage local ids, the activity's fromsendto flag,
	 * and a scene transition that shares the scan frame image as EXTRA_IMAGE. It then posts these
	 * in an OpenWineDetailsFromImage event, leaving navigation to the event's handler. The vintage
	 * must have a label scan, and the fragment must be attached.
	 */
	private void openDetailsScreen() {
		if (userVintage == null)
			return;
		Intent intent = new Intent();
		intent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());
		intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
		boolean from_send_to = getActivity().getIntent().getBooleanExtra("fromsendto", false);
		intent.putExtra("fromsendto", from_send_to);
		final int MAX_IMAGE_SIZE = scanFrameImage.getMeasuredWidth();
		ArrayList<Pair> sharedElementPairs = new ArrayList<>();
		sharedElementPairs.add(new Pair(scanFrameImage, "EXTRA_IMAGE"));
		ActivityOptionsCompat ops = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedElementPairs.toArray(new Pair[sharedElementPairs.size()]));
		EventBus.getDefault().post(new OpenWineDetailsFromImage(intent, ops.toBundle(), userVintage.getLabelScan()));
	}

	/**
	 * Runs from the use button, or automatically for accepted scans. It disables the use button
	 * and the image so a second tap cannot start it again, and reloads the vintage and its label
	 * scan from the database. It then takes one of three paths: offline, a status that goes to the
	 * details screen, or the animated wait. Each path past the refresh ends by posting
	 * VintageAddedEvent.
	 */
	private void handleScanResult() {
		if(userVintage == null) {
			return;
		}
		useButton.setEnabled(false);
		((ImageView)useButton).setOnClickListener(null);
		isProcessing = true;
		if (scanFrameImage != null)  {
			scanFrameImage.setEnabled(false);
			scanFrameImage.setClickable(false);
		}
			try {
				// A DaoException ends the step with only a log, leaving the buttons disabled and
				// isProcessing set.
				userVintage.refresh();


			} catch (org.greenrobot.greendao.DaoException e) {
				Log.e("ScanningFragment", "DaoException: " + e);
				return;
			}
			MatchStatus matchStatus = null;
			UploadStatus uploadStatus = null;
			// With no label scan both statuses stay null, none of the equals tests in the online
			// check match, and the animated branch is taken.
			if(userVintage.getLabelScan() != null) {
				userVintage.getLabelScan().refresh();
				matchStatus = userVintage.getLabelScan().getMatch_status();
				uploadStatus = userVintage.getLabelScan().getUpload_status();
			}

			// Offline: the label scan is marked Offline and saved. The non-vintage label screen
			// opens only when an upload was requested, and the fragment then finishes with the
			// result.
			if(!NetworkUtils.isOnline()) {
				userVintage.getLabelScan().setMatch_status(MatchStatus.Offline);
				userVintage.getLabelScan().update();
				if (uploadRequested) {
					final ArrayList<Pair> sharedElementPairs = new ArrayList<>();

					if (getActivity() != null) {
						if (getActivity().findViewById(R.id.fab) != null) {
							View fab = getActivity().findViewById(R.id.fab);
							sharedElementPairs.add(new Pair(fab, "FAB"));
						}
						if (scanFrameImage != null) {
							sharedElementPairs.add(new Pair(scanFrameImage, "SHARED_ELEMENT"));
						}
						Intent intent = new Intent();
						intent.setClassName(getActivity(), "com.soltator.winedetails.NonVintageLabelActivity");
						ActivityOptionsCompat ops = null;
						// The list holds at most the fab and the image, so a size above one means
						// both were found; with only one of them, the activity opens without a
						// scene transition.
						if (sharedElementPairs.size() > 1)
							ops = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedElementPairs.toArray(new Pair[sharedElementPairs.size()]));
						intent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());
						if (userVintage != null)
							intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
						intent.putExtra("arg_has_shared_element", true);
						if (ops != null)
							ContextCompat.startActivity(getActivity(), intent, ops.toBundle());
						else
							getActivity().startActivity(intent);
					}

				}
				finishWithResult();
			} else {
				// Any of these not-found, unusable, pending, none or failed match statuses, or a
				// failed upload, goes straight to the details screen instead of the waiting
				// animation.
				if (MatchStatus.NotFound.equals(matchStatus) || MatchStatus.InProgress.equals(matchStatus) || MatchStatus.NotWine.equals(matchStatus)
						|| MatchStatus.Unusable.equals(matchStatus) || MatchStatus.Analyzing.equals(matchStatus) || MatchStatus.None.equals(matchStatus) || MatchStatus.Failed.equals(matchStatus)
				|| MatchStatus.UnusableBlurry.equals(matchStatus) || MatchStatus.UnusableDark.equals(matchStatus) || UploadStatus.Failed.equals(uploadStatus)) {
					openDetailsScreen();
				} else {
					HashMap eventOccurrence = OccurrenceTracker.eventCounts;
					Tracker tracker = ((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class)).tracker();
					tracker.trackEvent(CAMERA_FLOW__BUTTON_CONTINUE,
							new Serializable[]{"Event occurences", tracker.getEventCount(CAMERA_FLOW__BUTTON_CONTINUE)}
					);
					int width = getResources().getDisplayMetrics().widthPixels;
					int height = (int) (scanFrameImage.getMeasuredHeight());
					long duration = 350;
					// The image shrinks to scaleFactor over 350 ms around a pivot at the screen's
					// horizontal centre and a quarter of the image height. Example: on a 1080 px
					// wide screen with a 1600 px tall image, the pivot is (540, 400).
					Animation shrinkAnim = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, width / 2.0f, (int) (height / 4.0f));
					shrinkAnim.setDuration(duration);

					// The 80 px downward shift applies only when the image has not been measured;
					// a measured height gives a zero offset.
					Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, height != 0 ? 0.0f : 80.0f);

					AnimationSet animation = new AnimationSet(true);
					animation.addAnimation(shrinkAnim);
					animation.addAnimation(translateAnimation);
					// setFillAfter keeps the image shrunken after the animation ends.
					animation.setFillAfter(true);
					scanFrameImage.startAnimation(animation);
					scanFrameImage.getMeasuredWidth();
					useButton.setEnabled(false);
					retakeButton.setEnabled(false);
					if (userVintage != null) {
						userVintage.refresh();
						// The sequence restarts at its first step, and the step indicator gives
						// way to the text flipper, progress bar and use button before any timer
						// starts.
						stepIndex = 0;
						stepIndicator.setVisibility(View.GONE);
						previewTextFlipper.setVisibility(View.VISIBLE);
						uploadingBar.setVisibility(View.VISIBLE);
						useButton.setVisibility(View.VISIBLE);
						if (inAnimation == null) {
							inAnimation = AnimationFactory.createInAnimation(new LinearInterpolator());
							inAnimation.setFillAfter(true);
						}
						// Chooses what follows: a matched scan shows the matched view at once, a
						// completed upload runs the upload steps numbered 5 to 11, and any other
						// state runs the analyze steps numbered 1 to 4.
						if (userVintage.getLabelScan() != null) {
							if (MatchStatus.Matched.equals(userVintage.getLabelScan().getMatch_status())) {
								showMatchedState();
							} else if (UploadStatus.Completed.equals(userVintage.getLabelScan().getUpload_status())) {
								scheduleUploadStep();
							} else {
								scheduleAnalyzeStep();
							}
						}
					}
					EventBus.getDefault().post(new ImageUrlEvent(userVintage));
				}
			}
		EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
	}

	/**
	 * Queues a background job that deletes the label scan, then deletes the local vintage row.
	 * Every exception is swallowed, so userVintage is cleared even when these steps fail.
	 */
	public final void discardScan() {
		if (userVintage != null) {
			try {
				userVintage.refresh();
				if(userVintage.getLabelScan() != null) {
					actionDispatcher.addJobInBackground(new DeleteLabelScanJob(userVintage.getLabelScan()));
				}
				userVintage.delete();
			} catch (Exception e) {}
		}
		userVintage = null;
	}

	/**
	 * Re-applies the stored outcome, but only while processing is under way and a match status
	 * exists: Matched shows the matched view, and any other status opens the details screen. The
	 * vintage must have a label scan.
	 */
	public final void restoreScanState() {
		if (userVintage != null && userVintage.getLabelScan().getMatch_status() != null && isProcessing) {
			if (userVintage.getLabelScan().getMatch_status() == MatchStatus.Matched) {
				showMatchedState();
			} else {
				openDetailsScreen();
			}
		}
	}

	public final void showMatchedState() {
		// Flip to the matched view and show the checkmark, then finish
		scanningViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_in));
		scanningViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_out));
		if (scanningViewFlipper != null) {
			scanningViewFlipper.showPrevious();
		}
		// The no-connection text views are reused here to show the success text and to blank the
		// second line.
		TextView noconnectionIndicatorTxt = (TextView) getView().findViewById(R.id.noconnection_indicator_txt);
		noconnectionIndicatorTxt.setText(getString(R.string.voila));
		noconnectionIndicatorTxt.setVisibility(View.VISIBLE);
		((TextView)getView().findViewById(R.id.noconnection_txt)).setText("");
		stepIndicator.setVisibility(View.VISIBLE);
		stepIndicator.setImageResource(R.drawable.checkmark);
		// The finish is posted to the indicator view with a 1000 ms delay, so the checkmark stays
		// on screen for that second.
		stepIndicator.postDelayed(new Runnable() {
			@Override
			public void run() {
				finishWithResult();
			}
		}, 1000);
	}

	/**
	 * Reloads the vintage. It posts OpenUnmatchedLabelEvent when the vintage lacks a database id
	 * or a vintage id, and OpenMatchedVintageEvent otherwise; both events carry the scan frame
	 * image. Exceptions are only logged. The activity finishes with its transition whenever it is
	 * still attached, even when userVintage is null.
	 */
	public final void finishWithResult() {
		try {
			if(userVintage != null) {
				userVintage.refresh();
				if(userVintage.getId() == null || userVintage.getVintage_id() == null) {
					EventBus.getDefault().post(new OpenUnmatchedLabelEvent(userVintage.getLabelScan(), userVintage, scanFrameImage));
				} else {
					userVintage.getVintage_id().longValue();
					userVintage.getLabelScan().getId();
					EventBus.getDefault().post(new OpenMatchedVintageEvent(getActivity(), userVintage, scanFrameImage));
				}
			}
		} catch(Exception e) {

			Log.e("ScanningFragment", "Exception: ",e);
		}
		if (getActivity() != null)
			getActivity().supportFinishAfterTransition();
	}


	/**
	 * Starts the timer for the current upload step, then advances stepIndex. The first step waits
	 * 1000 ms, the second 3000 ms and later ones 5000 ms, reporting steps 5 to 11. Example: with
	 * stepIndex 2, a 5000 ms timer for step 7 starts and stepIndex becomes 3. Past stepIndex 6 no
	 * timer starts, but the index still grows.
	 */
	public final void scheduleUploadStep() {
		if (!isProcessing) { return; };
		if (stepIndex == 0) {
			startStepTimer(1000, 5);
		} else if (stepIndex == 1) {
			startStepTimer(3000, 6);
		} else if (stepIndex == 2) {
			startStepTimer(5000, 7);
		} else if (stepIndex == 3) {
			startStepTimer(5000, 8);
		} else if (stepIndex == 4) {
			startStepTimer(5000, 9);
		} else if (stepIndex == 5) {
			startStepTimer(5000, 10);
		} else if (stepIndex == 6) {
			startStepTimer(5000, 11);
		}
		stepIndex ++;
	}

	/**
	 * Same scheme for analysis: four steps, reported as 1 to 4, after 1000, 3000, 5000 and 5000
	 * ms. From stepIndex 4 on, calls only advance the index.
	 */
	public final void scheduleAnalyzeStep() {
		if (!isProcessing) { return; };
		if (stepIndex == 0) {
			startStepTimer(1000, 1);
		} else if (stepIndex == 1) {
			startStepTimer(3000, 2);
		} else if (stepIndex == 2) {
			startStepTimer(5000, 3);
		} else if (stepIndex == 3) {
			startStepTimer(5000, 4);
		}
		stepIndex ++;
	}

	/**
	 * Replaces countDownTimer with a started LabelScanPollTimer whose total length and tick
	 * interval are both time ms and which carries the step number.
	 */
	private void startStepTimer(int time, final int stepIndexDone) {
		countDownTimer = new LabelScanPollTimer(this, time, time, stepIndexDone).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long creationTime = new Date().getTime() / 1000;
		Bundle arguments = getArguments();
		// Throws if the fragment was created without arguments; the vintage is then loaded
		// synchronously through the DAO.
		long userVintageLocalId = arguments.getLong("wine_id");
		userVintage = app.database.AppDatabase.getUserVintageDao().load(userVintageLocalId);
		uploadRequested = arguments.getBoolean("upload");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Screens taller than 4:3 get the standard layout, others the 4:3 one. Example: 2400 by
		// 1080 gives 2.22 and the standard layout; 1024 by 768 gives 1.333, which is not greater,
		// so the 4:3 layout.
		float aspectRatio = (float)displayMetrics.heightPixels / displayMetrics.widthPixels;
		int resource = aspectRatio > 1.3333333333333333f ? R.layout.scanning_activity : R.layout.scanning_activity43;
		final View view = inflater.inflate(resource, container, false);
		rightActionAnimator = (ViewAnimator) view.findViewById(R.id.right_action_animator);
		previewLayout = (RelativeLayout)view.findViewById(R.id.previewLayout);

		scanFrameImage = (ImageView) previewLayout.findViewById(R.id.scanningframeImage);
		scanningViewFlipper = (ViewFlipper) previewLayout.findViewById(R.id.scanningview_flipper);
		previewTextFlipper = (ViewFlipper) previewLayout.findViewById(R.id.previewtxt_viewFlipper);
		stepIndicator = (ImageView) previewLayout.findViewById(R.id.scanStep_img_indicator);
		uploadingBar = (ProgressBar) previewLayout.findViewById(R.id.imageUploadingBar);
		RelativeLayout actionBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);
		cameraButtonFlipper = (ViewAnimator) view.findViewById(R.id.camerabtn_view_flipper);
		retakeButton = cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
		// Retake logs analytics, marks Retake in the shared occurrence map, stops processing and
		// discards the scan. When the activity implements ScanHost, it copies this fragment's
		// arguments onto the activity intent before asking the activity to restart capture.
		retakeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				HashMap eventOccurrence = OccurrenceTracker.eventCounts;
				Tracker tracker = ((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class)).tracker();
				tracker.trackEvent(CAMERA_FLOW__BUTTON_RETAKE,
						new Serializable[]{"Event occurences", tracker.getEventCount(CAMERA_FLOW__BUTTON_RETAKE)}
				);
				Analytics.getInstance().trackEvent(CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE,
						new Serializable[]{"API - Match status", (Serializable) eventOccurrence.get("API - Match status")}
				);
				eventOccurrence.put("Retake", "true");
				retakeButton.setEnabled(false);
				// Disabled and detached at once, so a repeated tap cannot discard twice.
				retakeButton.setOnClickListener(null);
				// Clearing this makes later schedule calls and restoreScanState return without
				// acting.
				isProcessing = false;
				discardScan();
				if (getActivity() instanceof ScanHost) {
					ScanHost recapture = (ScanHost) getActivity();
					Intent currentIntent = getActivity().getIntent();
					if (currentIntent != null && getArguments() != null) {
						currentIntent.putExtras( getArguments());
						getActivity().setIntent(currentIntent);
					}
					recapture.restartCapture();
				}
			}
		});
		useButton = (ImageView) view.findViewById(R.id.cameraUseButton);
		useButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ScanProgressFragment.startScanProcessing(ScanProgressFragment.this);
			}
		});
		ImageView cancelBtn = (ImageView) view.findViewById(R.id.cameraCancelButton);
		// Cancel discards the scan and finishes the activity without restarting capture.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				HashMap eventOccurrence = OccurrenceTracker.eventCounts;
				Tracker tracker = ((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class)).tracker();
				tracker.trackEvent(CAMERA_FLOW__BUTTON_DISCARD,
						new Serializable[]{"Event occurences", tracker.getEventCount(CAMERA_FLOW__BUTTON_DISCARD)}
				);
				discardScan();
				getActivity().supportFinishAfterTransition();
			}
		});
		Bundle arguments = getArguments();
		boolean autosubmit = arguments.getBoolean("accepted", false);
		// A scan that is not already accepted starts with the whole view at alpha 0.
		if (!autosubmit) {
			view.setAlpha(0);
		}
		rightActionAnimator.setDisplayedChild(2);
		cameraButtonFlipper.setDisplayedChild(1);
		return view;
	}

	/**
	 * Delivered on the main thread only while registered, between onStart and onStop. A matched
	 * result posts the image event and finishes; otherwise restoreScanState decides, and it acts
	 * only during processing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LabelScanResultEvent event) {
		long userVintageId = event.userVintageId;
		if (event.matched) {
			EventBus.getDefault().post(new ImageUrlEvent(userVintage));
			finishWithResult();
		} else {
			restoreScanState();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OpenScanDetailsEvent event) {
		openDetailsScreen();
	}


	@Override
	public void onResume() {
		super.onResume();
		restoreScanState();
	}

	@Override
	public void onStart() {
		super.onStart();
		startTime = System.currentTimeMillis();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		// Paired with the EventBus.getDefault().l call in onStart.
		EventBus.getDefault().unregister(this);
		// Cancelling the pending timer halts the step sequence; nothing in resume schedules it
		// again.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// The elapsed milliseconds since onStart are stored as a string in the shared occurrence
		// map.
		long onStopTime = System.currentTimeMillis() - startTime;
		HashMap eventOccurrence = OccurrenceTracker.eventCounts;
		eventOccurrence.put("Progress screen shown time", String.valueOf(onStopTime));
		super.onStop();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The host activity must implement ScanHost, or this cast throws.
		final ScanHost scanHost = (ScanHost) getActivity();
		File imageFile = scanHost.getImageFile();
		// A local capture file takes precedence and is posted to the image view's queue. Otherwise
		// the large remote variation of the stored label image is loaded with fit. With no vintage
		// or no URL nothing loads, and the host gets no onImageReady from here.
		if(imageFile != null) {
			scanFrameImage.post(new CacheLoadRunnable(this, imageFile, scanHost));
		} else {
			if(userVintage != null) {
				Uri url = userVintage.getLabelScan().getWineImage().getVariation_large();
				if(url != null) {
					RequestCreator imageRequest = Picasso.get().load(url);
					imageRequest.noFade();
					imageRequest.fit();
					imageRequest.into(scanFrameImage, new ImageLoadCallback(scanHost));
				}
			}
		}
		retakeButton.setEnabled(true);
		scanFrameImage.setOnClickListener(new DelegatingClickListener(this));
		// Animations are built once per fragment instance and reused; handleScanResult builds the
		// in-animation the same way if it is still missing.
		if (inAnimation == null) {
			inAnimation = AnimationFactory.createInAnimation(new LinearInterpolator());
			inAnimation.setFillAfter(true);
		}
		if (outAnimation == null) {
			outAnimation = AnimationFactory.createOutAnimation(new LinearInterpolator());
			outAnimation.setInterpolator(new LinearInterpolator());
			outAnimation.setDuration(350);
		}
		previewTextFlipper.setInAnimation(inAnimation);
		previewTextFlipper.setOutAnimation(outAnimation);

		Bundle arguments = getArguments();
		boolean autosubmit = arguments.getBoolean("accepted", false);
		// An already accepted scan is processed as soon as the view is ready, with no tap on the
		// use button.
		if (autosubmit) {
			handleScanResult();
		}

	}

	/**
	 * The host activity restarts capture after a retake, supplies the local capture file if there
	 * is one, and receives onImageReady once the preview load ends, whether or not it worked.
	 */
	public interface ScanHost {
		void restartCapture();
		File getImageFile();
		void onImageReady();
	}
}
