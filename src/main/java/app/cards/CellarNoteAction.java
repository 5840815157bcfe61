package app.cards;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import api.JobComponent;
import app.database.AppDatabase;
import app.jobs.UserVintageSyncJob;
import dagger.hilt.EntryPoints;
import soltator.web.app.R;

/**
 * Clicks on the log's cellar rows. Kind 0: the "none left in your cellar" row opens the cellar
 * screen for the user vintage. Kind 1: the personal note row (and its edit button) edits the
 * note, which is saved and sent to the server. As a dialog button (no host), it closes the dialog.
 */
public final class CellarNoteAction implements View.OnClickListener, DialogInterface.OnClickListener {
    public final DrinkingWindowHost host;
    public final UserVintage userVintage;
    public final int kind;

    public CellarNoteAction(DrinkingWindowHost host, UserVintage userVintage, int kind) {
        this.host = host;
        this.userVintage = userVintage;
        this.kind = kind;
    }

    public CellarNoteAction(int kind) {
        this(null, null, kind);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (host == null || userVintage == null) {
            return;
        }
        if (kind == 0) {
            Intent intent = new Intent(host.activity, MyCellarActivity.class);
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            host.activity.startActivityForResult(intent, DrinkingWindowHost.REQUEST_CODE);
            return;
        }
        final EditText input = new EditText(host.activity);
        input.setText(userVintage.getPersonal_note());
        new AlertDialog.Builder(host.activity)
                .setView(input)
                .setPositiveButton(R.string.edit, (dialog, which) -> saveNote(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void saveNote(String note) {
        userVintage.setPersonal_note(note);
        AppDatabase.getUserVintageDao().update(userVintage);
        EntryPoints.get(CoreApplication.instance, JobComponent.class).jobManager()
                .addJobInBackground(new UserVintageSyncJob(userVintage));
        // The note row (type 4) shows the new text
        for (int i = 0; i < host.items.size(); i++) {
            ListItemModel item = host.items.get(i);
            if (item.type == 4) {
                host.items.set(i, new ListItemModel(item.type, item.iconRes, note, item.onClick,
                        item.buttonIconRes, item.buttonTextRes, item.buttonClick));
            }
        }
        host.notifyChanged();
    }
}
