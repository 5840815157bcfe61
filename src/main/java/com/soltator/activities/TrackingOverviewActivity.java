package com.soltator.activities;

import android.os.Bundle;
import android.widget.Switch;

import app.listeners2.CheckedChangeListener;

/** Staff tool: switches analytics tracking on or off ("pref_is_tracking_enabled"). */
public class TrackingOverviewActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    public Switch trackingSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackingSwitch = new Switch(this);
        trackingSwitch.setText("Tracking");
        setContentView(trackingSwitch);
        trackingSwitch.setChecked(prefs.getBoolean("pref_is_tracking_enabled", true));
        trackingSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
    }
}
