package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabase;
import app.listeners2.UnmatchedPreviewClickListener;
import app.listeners2.UnmatchedPreviewHelpClickListener;

/**
 * Shown when a label scan matched no wine (extra LOCAL_USER_VINTAGE_ID): the user can search the
 * wine by hand (WineListForChangeWine, request 5), get help, or close the preview.
 */
public class UnmatchedPreviewActivity extends BaseFragmentActivity {
    public static final int REQUEST_CHANGE_WINE = 5;

    public UserVintage userVintage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1L);
        if (localUserVintageId != -1L) {
            userVintage = AppDatabase.userVintageDao().load(localUserVintageId);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button("Search", new UnmatchedPreviewClickListener(this, 0)));
        root.addView(button("Help", new UnmatchedPreviewHelpClickListener(this)));
        root.addView(button("Close", new UnmatchedPreviewClickListener(this, 1)));
        setContentView(root);
    }

    private Button button(String label, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    // The secondary button closes the preview.
    public void handleSecondaryClick() {
        supportFinishAfterTransition();
    }

    /** A wine chosen by hand is handed back to the scan flow. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_WINE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            supportFinishAfterTransition();
        }
    }
}
