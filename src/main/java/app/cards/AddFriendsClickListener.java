/*
 * Click listener that opens the friend-finding screen from the host adapter's activity, passing
 * the extra "screen" set to 1.
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.FindFriendsActivity;

/**
 * "Add friends to compare": opens friend finding.
 */
public final class AddFriendsClickListener implements View.OnClickListener {
    /**
     * Read only on click, to reach the activity that starts the screen.
     */
    public final WineStyleAdapter host;

    public AddFriendsClickListener(WineStyleAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(host.activity, FindFriendsActivity.class);
        intent.putExtra("screen", 1);
        host.activity.startActivity(intent);
    }
}
