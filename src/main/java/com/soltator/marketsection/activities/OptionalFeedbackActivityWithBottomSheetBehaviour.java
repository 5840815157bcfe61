/*
 * Collects optional free-text feedback in a bottom sheet and returns it to the caller. onCreate
 * sets up the layout, the sheet callback and the done button, and both the callback and the button
 * end the activity.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

/**
 * Bottom sheet with a feedback field. Done closes with RESULT_OK and the text as
 * "OPTIONAL_FEEDBACK_TEXT". Hiding the sheet closes without setting a result.
 */
public class OptionalFeedbackActivityWithBottomSheetBehaviour extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public EditText feedbackInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_feedback_with_bottom_sheet_behaviour);
        // Makes the status bar transparent.
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
        View view = findViewById(R.id.container);
        BottomSheetBehavior.from(view).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if(newState == BottomSheetBehavior.STATE_HIDDEN){
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
	    feedbackInput = findViewById(R.id.feedback);
        // Puts the cursor in the field as soon as the sheet opens.
        feedbackInput.requestFocus();

        findViewById(R.id.done).setOnClickListener(v -> {
            // The text may be empty; the result is set before finishing so it reaches the caller.
            setResult(RESULT_OK, new android.content.Intent().putExtra("OPTIONAL_FEEDBACK_TEXT", feedbackInput.getText().toString()));
            supportFinishAfterTransition();
        });
    }
}
