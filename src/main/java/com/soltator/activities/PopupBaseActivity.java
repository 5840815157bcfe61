package com.soltator.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the popup screens: the toolbar's navigation button or back dismisses the popup, which
 * the subclasses track in onDismiss() and trackDismiss().
 */
public class PopupBaseActivity extends BaseActivity {

    public void setActionBar(View root, Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> dismiss());
    }

    public void dismiss() {
        onDismiss();
        trackDismiss();
        supportFinishAfterTransition();
    }

    public void onDismiss() {
    }

    public void trackDismiss() {
    }

    @Override
    public void onBackPressed() {
        onDismiss();
        trackDismiss();
        super.onBackPressed();
    }
}
