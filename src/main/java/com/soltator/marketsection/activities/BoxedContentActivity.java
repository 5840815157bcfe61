/*
 * Shows a text and a Continue button for the mixed case passed in the intent extras, and keeps the
 * case current when another screen returns an edited one. onCreate registers the result launcher,
 * reads the extras and builds the views in code. The tracking getters name a sign-up event and
 * type, the second getter of each pair delegating to the first.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.restmanager.jsonModels.MixedCase;

import app.analytics.Analytics;
import app.camera.ClickDispatcher;
import app.checkout.ActionClickListener;
import soltator.web.app.R;

/**
 * The wines of a club box ("mixed_case") before signing up; "Why these wines?" edits the
 * selection, Continue goes on to the order summary.
 */
public class BoxedContentActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_MODE = 0;

    public long ixdaTixId;
    public IxdaTix ixdaTix;
    public MixedCase mixedCase;
    public int priceTier;
    public ActivityResultLauncher<Intent> selectionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An edited selection comes back as a new "mixed_case".
        selectionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            // Only an OK result carrying a new case replaces it; a cancel keeps the current one.
            if (result.getResultCode() == RESULT_OK && data != null && data.hasExtra("mixed_case")) {
                mixedCase = (MixedCase) data.getSerializableExtra("mixed_case");
            }
        });
        // Missing extras leave 0 for the id and price tier and null for the objects.
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        ixdaTix = (IxdaTix) getIntent().getSerializableExtra("wine_club");
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        priceTier = getIntent().getIntExtra("price_tier", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView why = new TextView(this);
        why.setText("Why these wines?");
        why.setOnClickListener(new ActionClickListener(this, 17));
        Button next = new Button(this);
        next.setText(R.string.continue_button);
        next.setOnClickListener(new ClickDispatcher(this, 20));
        root.addView(why);
        root.addView(next);
        setContentView(root);
    }

    // This screen belongs to the club sign-up flow.
    public Analytics.AnalyticsEvent getTrackingEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    /**
     * Delegates, so overriding getTrackingEvent changes both.
     */
    public Analytics.AnalyticsEvent getAnalyticsEvent() {
        return getTrackingEvent();
    }

    public String getTrackingType() {
        return "Signup";
    }

    /**
     * Likewise follows getTrackingType.
     */
    public String getFlowType() {
        return getTrackingType();
    }
}
