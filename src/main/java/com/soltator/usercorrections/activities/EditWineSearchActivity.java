package com.soltator.usercorrections.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Button;

import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/**
 * Searches the wine to put on a scan: the query typed returns as the "query" result. Closing its
 * dialogs goes back (ActivityDismissListener, DialogClickHandler).
 */
public class EditWineSearchActivity extends BaseActivity {

    public EditText searchInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        searchInput = new EditText(this);
        searchInput.setText(getIntent().getStringExtra("query"));
        Button done = new Button(this);
        done.setText(R.string.done);
        root.addView(searchInput);
        root.addView(done);
        setContentView(root);

        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("query", searchInput.getText().toString().trim()));
            finish();
        });
    }
}
