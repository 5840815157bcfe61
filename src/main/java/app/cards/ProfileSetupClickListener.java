/*
 * On click, starts one of two screens depending on a stored "profile_modified" flag. If the flag
 * is set, it opens the friends screen with extras naming the screen, the source and an animation
 * request; otherwise it opens registration. The host is used only for its activity.
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.RegisterActivity;

public final class ProfileSetupClickListener implements View.OnClickListener {
    public final WineStyleAdapter host;

    public ProfileSetupClickListener(WineStyleAdapter wineStyleAdapter) {
        this.host = wineStyleAdapter;
    }

    @Override
    public final void onClick(View view) {
        // A missing flag reads as false, so a user with no stored flag is sent to registration.
        if (CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false)) {
            Intent intent = new Intent(this.host.activity, FindFriendsActivity.class);
            intent.putExtra("screen", 1);
            intent.putExtra("from", "AnalyzingActivity");
            intent.putExtra("with_animation", true);
            this.host.activity.startActivity(intent);
            // Returning here keeps the registration screen from also being started.
            return;
        }
        Intent intent2 = new Intent(this.host.activity, RegisterActivity.class);
        this.host.activity.startActivity(intent2);
    }
}
