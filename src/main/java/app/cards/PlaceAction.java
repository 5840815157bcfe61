package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * A tap on the place of a log entry (kind 0: the place row, kind 1: a price bought at a place
 * without a name) opens the screen where the user sets where the wine was had. The log screen
 * gets the answer under DrinkingWindowHost.REQUEST_CODE.
 */
public final class PlaceAction implements View.OnClickListener {
    public final DrinkingWindowHost host;
    public final UserVintage userVintage;
    public final int kind;

    public PlaceAction(DrinkingWindowHost host, UserVintage userVintage, int kind) {
        this.host = host;
        this.userVintage = userVintage;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(v.getContext(), "com.soltator.activities.ScannedAtActivity");
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        intent.putExtra("local_label_id", userVintage.getLocal_label_id());
        host.fragment.startActivityForResult(intent, DrinkingWindowHost.REQUEST_CODE);
    }
}
