/*
 * Reads a serialized announcement from the intent, builds a centred vertical layout of title,
 * message and close button in code, and finishes at once when the extra is missing.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.Announcement;

/** Shows the announcement passed as "ANNOUNCEMENT": its title and message, and a button that closes it. */
public class AnnouncementActivity extends AppCompatActivity {
    public Announcement announcement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        announcement = (Announcement) getIntent().getSerializableExtra("ANNOUNCEMENT");
        if (announcement == null) {
            finish();
            return;
        }
        // Converts 24 dp to pixels: at density 2.0 this is 48, and at 2.625 it is 63.0, which the
        // int cast keeps as 63.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        // setTextSize(float) uses sp units, so the title scales with the user's font size setting.
        title.setTextSize(20);
        title.setText(announcement.title);
        TextView message = new TextView(this);
        message.setText(announcement.message);
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(view -> finish());
        root.addView(title);
        root.addView(message);
        root.addView(close);
        setContentView(root);
    }
}
