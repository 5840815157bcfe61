package com.soltator.wine_adventure.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.listeners.MultiActionClickListener;
import app.soldalin.BandClickHandler;
import soltator.web.app.R;

/**
 * Shows a merchandizing campaign ("merchandizing campaign") over a snapshot of the screen behind;
 * its button opens the campaign article, the close button goes back.
 */
public class MerchandizingFlurpActivity extends BaseActivity {

    // The screen behind, captured by MerchandizingTask before it starts this one
    public static Bitmap backgroundBitmap;

    public MerchandizingCampaign campaign;
    public boolean fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        campaign = (MerchandizingCampaign) getIntent().getSerializableExtra("merchandizing campaign");
        fab = getIntent().getBooleanExtra("ARG_FAB", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (backgroundBitmap != null) {
            root.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }
        TextView headline = new TextView(this);
        Button open = new Button(this);
        if (campaign != null) {
            headline.setText(campaign.headline);
            open.setText(campaign.actionButton);
        }
        // Opens the campaign article (kind 7)
        open.setOnClickListener(new MultiActionClickListener(this, 7));
        Button close = new Button(this);
        close.setText(R.string.close);
        // Goes back (kind 10)
        close.setOnClickListener(new BandClickHandler(this, 10));
        root.addView(headline);
        root.addView(open);
        root.addView(close);
        setContentView(root);
    }
}
