package com.soltator.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * An empty screen, opened from the developers' test screen.
 */
public class DummyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
