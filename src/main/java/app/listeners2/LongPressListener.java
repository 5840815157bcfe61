package app.listeners2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.soltator.activities.HomeActivity;

/**
 * A long press on the home toolbar's logo shows the app's version (inferred: the logo gives no
 * other hint).
 */
public final class LongPressListener implements View.OnLongClickListener {
    public final HomeActivity activity;

    public LongPressListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            Toast.makeText(activity, info.versionName + " (" + info.versionCode + ")", Toast.LENGTH_LONG).show();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
