/*
 * Binds the top row shown for a label scan that could not be matched to a wine. Each bind sets up
 * four actions. The identify button appears when FeatureFlags.isEnabled() is true and the retake
 * button when the camera is allowed and a user vintage exists. The help button opens a FAQ link,
 * and the manual matching button depends on the scan's match status. The constructor takes a
 * JobQueue from a Hilt entry point, and manual matching adds edit jobs to it. The scan field read
 * here is inherited and is used after super.bind runs.
 */
package app.scan.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.common.FeatureFlags;
import app.crash.CrashReporter;
import app.database.AppDatabase;
import api.JobComponent;
import app.events.VintageAddedEvent;
import com.soltator.activities.JobQueue;
import app.jobs.LabelScanEditJob;
import ui.keyboard.CameraConfig;
import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;
import app.views.ViewInflater;

import com.soltator.CoreApplication;
import com.soltator.SingleClickListener;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.Date;
import java.util.Objects;

import soltator.web.app.R;
import dagger.hilt.EntryPoints;
import org.greenrobot.eventbus.EventBus;

public final class UnusableWineViewHolder extends ScanItemViewHolder {
	public final AppCompatActivity activity;
	public final View identifyWineButton;
	public final View manualMatchingButton;
	public final View helpButton;
	public final View retakeButton;
	public final TextView manualMatchingText;
	public JobQueue vintageAction;

	public UnusableWineViewHolder(ViewGroup parent, AppCompatActivity activity) {
		super(ViewInflater.inflateView(parent, R.layout.unusablewine_top, parent, false), activity);

		this.identifyWineButton = this.itemView.findViewById(R.id.identify_wine_button);
		this.manualMatchingButton = this.itemView.findViewById(R.id.manual_matching);
		this.helpButton = this.itemView.findViewById(R.id.help);
		this.manualMatchingText = this.itemView.findViewById(R.id.manual_matching_text);
		this.retakeButton = this.itemView.findViewById(R.id.retake);
		this.activity = activity;

		// A Hilt entry point supplies the job queue, because this holder is built by hand and not
		// injected.
		JobComponent jobComponent = (JobComponent) EntryPoints.get(activity.getApplicationContext(), JobComponent.class);
		this.vintageAction = jobComponent.jobQueue();
	}

	@Override
	public final void bind(LabelScan labelScan, UserVintage userVintage) {
		super.bind(labelScan, userVintage);

		if (!FeatureFlags.isEnabled()) {
			this.identifyWineButton.setVisibility(View.GONE);
		} else {
			this.identifyWineButton.setVisibility(View.VISIBLE);
			// Extras are added only for non-null values. The result comes back to the activity's
			// onActivityResult with request code 5.
			this.identifyWineButton.setOnClickListener((View view) -> {
				Intent intent = new Intent(UnusableWineViewHolder.this.itemView.getContext(), WineListForChangeWine.class);
				if (userVintage != null)
					intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
				if (scan != null)
					intent.putExtra("local_label_id", scan.getLocal_id());
				intent.putExtra("ARG_HANDLE_VINTAGE_MASK", true);
				UnusableWineViewHolder.this.activity.startActivityForResult(intent, 5);
			});
		}
		// to check camera permission granted or not
		int hasCameraPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);

		// retake is only offered with camera permission and an existing user vintage
		if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && userVintage != null) {
			// Permission is checked again on click, because it can be revoked after bind.
			this.retakeButton.setVisibility(View.VISIBLE);
			this.retakeButton.setOnClickListener(view -> {
				// check permission here as well
				if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
					// The scan is linked to the user vintage and saved before the camera opens,
					// because the retake screen gets only the scan's local id. Its result returns
					// with request code 3333.
					scan.setUserVintage(userVintage);
					scan.update();
					Intent intent = new Intent(UnusableWineViewHolder.this.activity, CaptureCameraActivityForRetake.class);
					intent.putExtra("local_label_id", scan.getLocal_id());
					UnusableWineViewHolder.this.activity.startActivityForResult(intent, 3333);
				}
			});
		} else {
			this.retakeButton.setVisibility(View.GONE);
		}

		this.helpButton.setOnClickListener(new SingleClickListener(2000L) {
			@Override
			public final void onSingleClick(View view) {
				// startActivity throws ActivityNotFoundException if no installed app handles this
				// URI.
				UnusableWineViewHolder.this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("vivinocustomerservice://faq?article=NON_MATCH_SCANNING")));
			}
		});
		// A null match status counts as None.
		MatchStatus matchStatus = scan.getMatch_status() != null ? scan.getMatch_status() : MatchStatus.None;
		Objects.toString(matchStatus);

		switch (matchStatus) {
			case None: {
				this.manualMatchingButton.setVisibility(View.VISIBLE);
				this.manualMatchingButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						UserVintage userVintageLocal = userVintage;
						// Without a user vintage, a new one is created for this scan. It is stored
						// before the job and the event use it, since greenDAO sets the local id on
						// the entity when it is inserted.
						if (userVintage == null) {
							UserVintage vintage = new UserVintage();
							vintage.setUser_id(CoreApplication.getCurrentUserId());
							vintage.setCreated_at(new Date());
							vintage.setLocal_label_id(scan.getLocal_id());
							AppDatabase.getUserVintageDao().insertOrReplace(vintage);
							vintageAction.addJob(new LabelScanEditJob(labelScan, vintage, true, true));
							EventBus.getDefault().post(new VintageAddedEvent(vintage.getLocal_id()));
							userVintageLocal = vintage;
						} else {
							vintageAction.addJob(new LabelScanEditJob(userVintage, Boolean.FALSE, true));
						}

						BandSource source = BandSource.UNUSABLE_WINE_TOP_VIEW_HOLDER;
						// Opens vintage details when the user vintage has a vintage id, and the
						// camera flow otherwise. The activity then finishes in both cases.
						if (userVintageLocal.getVintage_id() != null) {
							VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
							builder.setVintageId(userVintageLocal.getVintage_id());
							builder.extras = null;
							builder.fromScreen = source;
							builder.start();
						} else {
							CameraConfig.open(activity, userVintageLocal.getLabelScan(), userVintageLocal, null, null);
						}
						activity.supportFinishAfterTransition();
					}
				});
			}
			break;
			// The three unusable statuses hide manual matching and clear its listener, so a reused
			// row cannot trigger it.
			case Unusable:
			case UnusableBlurry:
			case UnusableDark: {
				this.manualMatchingButton.setVisibility(View.GONE);
				this.manualMatchingButton.setOnClickListener(null);
				break;
			}
			default: {
				// Any other status is recorded as a non-fatal exception and the activity finishes.
				// The early return skips setting the manual matching text.
				IllegalStateException exception = new IllegalStateException("status: " + matchStatus + " not handled by NonVintageWineActivity");
				CrashReporter.getInstance().recordException(exception);
				activity.supportFinishAfterTransition();
				return;
			}
		}

		this.manualMatchingText.setText(R.string.send_for_manual_matching);
	}
}
