package com.soltator.checkout.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.soltator.activities.BaseActivity;

import location.picker.LocationPickerFragment;
import soltator.web.app.R;

/**
 * Host of LocationPickerFragment, which reads the "location", "merchant_id" and
 * "carrier_service_system_id" extras from this activity's intent; the picked location comes back
 * as the "pickup_location" result.
 */
public class LocationPickerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new LocationPickerFragment())
                    .commit();
        }
    }
}
