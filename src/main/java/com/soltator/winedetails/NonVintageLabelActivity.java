package com.soltator.winedetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.squareup.picasso.Picasso;

import app.database.AppDatabase;
import app.listeners2.AppBarOffsetListener;
import app.scan.ui.UnusableWineViewHolder;
import soltator.web.app.R;

/**
 * A scanned label that is not yet matched to a wine ("local_label_id"): the photo, with a note
 * that no matching wine was found yet. A label that could not be used, or was never matched,
 * also gets the unusable-scan row (retake, help, manual matching) for the scan and its user
 * vintage ("LOCAL_USER_VINTAGE_ID"); for any other label the user's wine can be sent to the experts
 * (EditWineActivity).
 */
public class NonVintageLabelActivity extends BaseActivity {

    public Binding binding;
    public boolean isExpanded = true;
    public LabelScan labelScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_vintage_label);
        binding = new Binding(findViewById(android.R.id.content));
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Mode 2 of AppBarOffsetListener is this screen's title fade
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 2));

        labelScan = AppDatabase.getLabelScanDao().load(getIntent().getLongExtra("local_label_id", -1L));
        if (labelScan == null) {
            supportFinishAfterTransition();
            return;
        }
        WineImage image = labelScan.getWineImage();
        if (image != null && image.getVariation_large() != null) {
            Picasso.get().load(image.getVariation_large()).fit().centerCrop().into(binding.labelImage);
        }
        MatchStatus status = labelScan.getMatch_status() != null ? labelScan.getMatch_status() : MatchStatus.None;
        UserVintage userVintage = AppDatabase.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1L));
        if (status == MatchStatus.None || status == MatchStatus.Unusable || status == MatchStatus.UnusableBlurry
                || status == MatchStatus.UnusableDark) {
            ViewGroup scanResult = findViewById(R.id.scan_result);
            UnusableWineViewHolder row = new UnusableWineViewHolder(scanResult, this);
            row.bind(labelScan, userVintage);
            scanResult.addView(row.itemView);
        } else if (userVintage != null) {
            // No wine found for a usable label: the user's wine can go to the experts
            View sendToExperts = findViewById(R.id.send_to_experts);
            sendToExperts.setVisibility(View.VISIBLE);
            sendToExperts.setOnClickListener(v -> startActivity(new Intent(this, EditWineActivity.class).putExtra("local_id", userVintage.getLocal_id())));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The views of activity_non_vintage_label. */
    public static class Binding {
        public final AppBarLayout appBarLayout;
        public final Toolbar toolbar;
        public final ImageView labelImage;

        public Binding(View root) {
            appBarLayout = root.findViewById(R.id.app_bar_layout);
            toolbar = root.findViewById(R.id.toolbar);
            labelImage = root.findViewById(R.id.label_image);
        }
    }
}
