/*
 * Edits the free-text note attached to a content report, prefilled from the "report_note" extra,
 * with a live count of the characters left out of 250. The layout is built in code.
 * ReportCharacterCountWatcher is attached after the text is prefilled. updateCharacterCount is
 * then run once by hand, so the count is right before any edit. Done returns the text as the
 * "report_note" result with RESULT_OK.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners2.ReportCharacterCountWatcher;
import soltator.web.app.R;

/**
 * The note that goes with a content report, at most 250 characters; Done returns it as the
 * "report_note" result.
 */
public class ReportInfoNoteActivity extends BaseActivity {

    public EditText commentEditText;
    public TextView characterCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        commentEditText = new EditText(this);
        characterCountView = new TextView(this);
        Button done = new Button(this);
        done.setText(R.string.done);
        root.addView(commentEditText);
        root.addView(characterCountView);
        root.addView(done);
        setContentView(root);

        // A missing extra passes null, which a TextView shows as empty text.
        commentEditText.setText(getIntent().getStringExtra("report_note"));
        commentEditText.addTextChangedListener(new ReportCharacterCountWatcher(this));
        // The watcher is added before this call, but setting the text happened earlier, so this
        // call gives the first count.
        updateCharacterCount();
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("report_note", commentEditText.getText().toString()));
            finish();
        });
    }

    /** Shows the characters left, none when over the limit. */
    public void updateCharacterCount() {
        // For example, 230 characters give 20 left, and 260 give max(0, -10) = 0. The plural form
        // is then chosen by that clamped count.
        int remaining = Math.max(0, 250 - commentEditText.getText().length());
        characterCountView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, remaining, remaining));
    }
}
