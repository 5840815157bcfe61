package launch;

import android.app.Activity;
import android.content.Intent;

import com.soltator.activities.MainActivity;

/**
 * Leaves the launch screen for the home screen, handing on the link the app was opened with and
 * the extras (a notification's data, a tab to show).
 */
public final class LaunchRouter {
    private LaunchRouter() {
    }

    public static void openMain(Activity launcher, boolean fromLink) {
        Intent intent = new Intent(launcher, MainActivity.class);
        Intent launchIntent = launcher.getIntent();
        if (fromLink) {
            intent.setData(launchIntent.getData());
        }
        if (launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
        launcher.startActivity(intent);
        launcher.finish();
    }
}
