package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.checkout.TaggedClickListener;

/**
 * Edits the styles, regions and grapes that a club box ("wine_club_id", "mixed_case") is chosen
 * from; saving hands the selection back to the box screen.
 */
public class EditYourSelectionActivity extends BaseActivity {

    public static final int DEFAULT_ID = 0;
    // Inferred: no caller starts this screen for a result by code; it is launched through
    // BoxedContentActivity's result launcher.
    public static final int REQUEST_CODE = 100;

    public final ArrayList<Object> styleIds = new ArrayList<>();
    public final ArrayList<Object> regionIds = new ArrayList<>();
    public final ArrayList<Object> grapeIds = new ArrayList<>();
    public ProgressBar progress;
    public TextView selectionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        progress = new ProgressBar(this);
        progress.setVisibility(View.GONE);
        selectionText = new TextView(this);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        // Saves the selection (kind 17)
        save.setOnClickListener(new TaggedClickListener(this, 17));
        root.addView(progress);
        root.addView(selectionText);
        root.addView(save);
        setContentView(root);
    }

    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    // Shows the selection gathered so far: styles, regions and grapes.
    public static void loadGrapes(EditYourSelectionActivity activity, List styles, List regions, List grapes) {
        activity.selectionText.setText(styles.size() + " / " + regions.size() + " / " + grapes.size());
    }

    public void saveSelection() {
        Intent data = new Intent();
        Serializable mixedCase = getIntent().getSerializableExtra("mixed_case");
        if (mixedCase != null) {
            data.putExtra("mixed_case", mixedCase);
        }
        data.putExtra("wine_club_id", getIntent().getLongExtra("wine_club_id", 0L));
        data.putExtra("style_ids", styleIds);
        data.putExtra("region_ids", regionIds);
        data.putExtra("grape_ids", grapeIds);
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }
}
