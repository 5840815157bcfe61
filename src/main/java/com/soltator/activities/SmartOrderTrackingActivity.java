package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

/** Staff tool: the smart order tracking demo, opened from the overflow menu. */
public class SmartOrderTrackingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Smart order tracking");
        setContentView(title);
    }
}
