/*
 * Edits a user vintage's personal note in a layout built in code: an input, a characters-left line
 * and a Done button. The record is loaded from "local_id"; when it cannot be found the screen
 * closes. saveNote stores the trimmed text locally, queues a UserVintageSyncJob without blocking,
 * then closes.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabase;
import app.jobs.UserVintageSyncJob;
import app.listeners2.CharactersLeftTextWatcher;
import soltator.web.app.R;

/**
 * Edits the personal note of the user vintage with the "local_id" extra; Done stores it and
 * queues the sync to the server.
 */
public class MyCellarNoteActivity extends BaseActivity {

    public int maxLength = 512;
    public EditText noteInput;
    public TextView charactersLeftView;
    public UserVintage userVintage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        noteInput = new EditText(this);
        charactersLeftView = new TextView(this);
        Button done = new Button(this);
        done.setId(R.id.done);
        done.setText(R.string.done);
        root.addView(noteInput);
        root.addView(charactersLeftView);
        root.addView(done);
        setContentView(root);

        // A missing extra gives -1. If nothing is loaded the screen closes before any listener is
        // attached, so saveNote never runs on a null record.
        userVintage = AppDatabase.getUserVintageDao().load(getIntent().getLongExtra("local_id", -1));
        if (userVintage == null) {
            finish();
            return;
        }
        // The watcher is attached before setText, so the counter is updated for the loaded note as
        // well.
        noteInput.addTextChangedListener(new CharactersLeftTextWatcher(this));
        noteInput.setText(userVintage.getPersonal_note() != null ? userVintage.getPersonal_note() : "");
        done.setOnClickListener(v -> saveNote());
    }

    public void saveNote() {
        // The text is trimmed, so a blank note is stored as an empty string, not null.
        userVintage.setPersonal_note(noteInput.getText().toString().trim());
        AppDatabase.getUserVintageDao().update(userVintage);
        // The row is updated before the sync job is queued. addJobInBackground keeps the main
        // thread from waiting on the queue.
        jobManager.addJobInBackground(new UserVintageSyncJob(userVintage));
        finish();
    }
}
