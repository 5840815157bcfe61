package com.google.android.material.textfield;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltator.activities.SearchWineActivity;
import com.soltator.checkout.activities.AddressFinderActivity;

import app.adapters.ReviewSectionHolder;

/**
 * R8 lambda group of the app's click listeners: the int picks the case, b is its capture.
 */
public final class j_2 implements View.OnClickListener {
    public final Object b;
    public final int a;

    public j_2(Object target, int i) {
        this.b = target;
        this.a = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 14: {
                // The full presentation icon switches the search list to the full rows.
                SearchWineActivity activity = (SearchWineActivity) this.b;
                activity.switchPresentationType((ImageView) view, ReviewSectionHolder.PresentationType.FULL);
                return;
            }
            case 28: {
                // The location hint looks the address up from the current location, asking for the
                // permission first (request 123, answered in onRequestPermissionsResult).
                AddressFinderActivity activity = (AddressFinderActivity) this.b;
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    activity.locationHelper.checkLocationSettings2();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
                }
                return;
            }
            default:
                return;
        }
    }
}
