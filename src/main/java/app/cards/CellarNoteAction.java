package app.cards;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.MyCellarNoteActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Clicks on the log's cellar rows. Kind 0: the "none left in your cellar" row opens the cellar
 * screen for the user vintage. Kind 1: the personal note row (and its edit button) opens the note
 * screen (MyCellarNoteActivity), which saves the note and sends it to the server. As a dialog
 * button (no host), it closes the dialog.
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
        Intent intent = new Intent(host.activity, MyCellarNoteActivity.class);
        intent.putExtra("local_id", userVintage.getLocal_id());
        host.activity.startActivityForResult(intent, DrinkingWindowHost.REQUEST_CODE);
    }
}
