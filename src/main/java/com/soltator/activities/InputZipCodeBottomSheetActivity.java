package com.soltator.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

/**
 * Host of the zip code sheet for a cart: the intent's extras ("countryCode", "ARG_SHOPPING_CART_ID",
 * "source_string") become the sheet's arguments, and the screen closes with the sheet.
 */
public class InputZipCodeBottomSheetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            InputZipCodeBottomSheetDialogFragment sheet = new InputZipCodeBottomSheetDialogFragment();
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            sheet.setArguments(args);
            sheet.show(getSupportFragmentManager(), "InputZipCodeBottomSheet");
        }
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, androidx.fragment.app.Fragment fragment) {
                if (fragment instanceof InputZipCodeBottomSheetDialogFragment && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
    }
}
