package com.soltator.usercorrections.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabase;
import app.jobs.LabelScanEditJob;
import app.listeners.MultiActionClickListener;

/**
 * Fixes the wine of a scan (the user vintage with the "local_id" extra): after a confirmation
 * (MultiActionClickListener kind 5) the label goes to the experts to be matched again.
 */
public class EditWineActivity extends BaseActivity {

    public UserVintage userVintage;
    public Button sendToExpertsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendToExpertsButton = new Button(this);
        sendToExpertsButton.setText(com.soltator.usercorrections.R.string.send_to_our_experts);
        setContentView(sendToExpertsButton);

        userVintage = AppDatabase.getUserVintageDao().load(getIntent().getLongExtra("local_id", -1));
        sendToExpertsButton.setEnabled(userVintage != null && userVintage.getLabelScan() != null);
        sendToExpertsButton.setOnClickListener(new MultiActionClickListener(this, 5));
    }

    /** Confirmed: the scan's label is matched again by the experts, and the screen closes. */
    public static final class SendToExpertsClickListener implements DialogInterface.OnClickListener {
        public final EditWineActivity activity;

        public SendToExpertsClickListener(EditWineActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.jobManager.addJobInBackground(new LabelScanEditJob(activity.userVintage, false, true));
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }
}
