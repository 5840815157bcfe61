/*
 * Previews the image file of a menu scan and offers retake, discard and an info screen. onCreate
 * binds the buttons, sets up a fade transition, and postpones the shared-element entry until
 * Picasso has loaded the file passed in the extras. Retake, Back and discard all delete the
 * backend menu scan when a menu_id was given. Retake and Back then go through closePreview to
 * reopen scanning, while discard only closes the screen.
 */
package com.soltator.activities;


import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.TextHelpers;

import api.Tracker;

import com.soltator.camera.ImportPictureActivity;
import com.soltator.views.helpers.BitmapFromFile;

import app.analytics.Analytics;

import app.camera.ScanSource;

import java.io.File;

import ui.keyboard.CameraConfig;

import soltator.web.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Callback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class UnmatchedMenuPreviewActivity extends BaseActivity {

    public ImageView userImageView;
    public ImageView retakeImageView;
    public ImageView cancelImageView;
    /**
     * Backend id of the scan; 0, the value when the extra is missing, skips deletion.
     */
    public int menuId;
    public TextView notWineLabel;

    /**
     * Back behaves like retake.
     */
    @Override public final void onBackPressed() {
        closePreview();
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unmatchedmenu_preview_layout);
        userImageView = (ImageView) findViewById(R.id.userImage);
        notWineLabel = (TextView) findViewById(R.id.oopsNotWineLabel_txt);
        retakeImageView = (ImageView) findViewById(R.id.cameraRetakeImg);
        cancelImageView = (ImageView) findViewById(R.id.cameraCancelButton);
        retakeImageView.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View v) {
                closePreview();
            }
        });
        notWineLabel.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View v) {
                Intent intent = new Intent(UnmatchedMenuPreviewActivity.this, AboutWineListScannerActivity.class);
                startActivity(intent);
            }
        });
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View v) {
                // Discard sends an analytics event carrying the stored count of earlier discards;
                // a failure while tracking is only logged, so the discard still goes ahead.
                UnmatchedMenuPreviewActivity activity = UnmatchedMenuPreviewActivity.this;
                Tracker tracker = activity.tracker;
                Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD;
                Integer occurrences = tracker.getEventCount(event);
                try {
                    activity.tracker.track(event, "Event occurences", occurrences);
                } catch (Exception e) {
                    Log.e("UnmatchedMenuPreviewActivity", "error", e);
                }
                if (activity.menuId != 0) {
                    TextHelpers.getRestInterface()
                            .deleteMenuScan(activity.menuId).enqueue(new DeleteMenuScanCallback());
                }
                supportFinishAfterTransition();
            }
        });

        Transition fade;
        fade = new Fade();
        // Status and navigation bar backgrounds are excluded so they do not fade along with the
        // content.
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);

        getWindow().setEnterTransition(fade);
        getWindow().setReturnTransition(fade);
        // This name must match the one set by the launching screen for the shared image to
        // animate.
        ViewCompat.setTransitionName(userImageView, "EXTRA_IMAGE");

        // Postpone the shared element enter transition.
        supportPostponeEnterTransition();

        menuId = getIntent().getIntExtra("menu_id", 0);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final File image = (File) extras.getSerializable("image");

            // A missing file skips loading but still starts the postponed transition, so the
            // screen does not wait on it.
            if (image.exists()) {
                RequestCreator request = Picasso.get().load(image);
                request.fit();
                request.into(userImageView, new Callback() {
                    // When Picasso fails, the file is decoded directly as a fallback before the
                    // transition starts.
                    @Override public final void onError(Exception e) {
                        // Load fallback
                        userImageView.setImageBitmap(BitmapFromFile.getBitmapFromFile(image));
                        supportStartPostponedEnterTransition();
                    }

                    @Override public final void onSuccess() {
                        supportStartPostponedEnterTransition();
                    }
                });
            } else {
                supportStartPostponedEnterTransition();
            }
        }

    }

    /**
     * Deletes the scan if its id is known. It then just closes when the fromsendto extra is true;
     * otherwise it opens the scanner if camera permission is granted, or the picture import screen
     * if not, both in wine-list mode, and closes.
     */
    public final void closePreview() {
        final ScanSource scanSource = ScanSource.WINE_LIST;

        if(menuId != 0) {
            TextHelpers.getRestInterface()
                    .deleteMenuScan(menuId).enqueue(new DeleteMenuScanCallback());
        }
        if (getIntent().getBooleanExtra("fromsendto", false)) {
            supportFinishAfterTransition();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final Intent intent = new Intent(this, ImportPictureActivity.class);
            intent.putExtra("mode", scanSource);
            startActivity(intent);
        } else {
            CameraConfig.openScanner(this, scanSource);
        }
        supportFinishAfterTransition();
    }

}
