package com.soltator.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * Opens a signed-in user's deep link in the screen of this app that handles it (the link
 * screens named in the manifest), or hands it back to the home screen underneath, then finishes.
 */
public class RedirectActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            Intent link = new Intent(Intent.ACTION_VIEW, data);
            link.setPackage(getPackageName());
            List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(link, 0);
            for (ResolveInfo handler : handlers) {
                String name = handler.activityInfo.name;
                // The home screen sent the link here, so it is not a target
                if (name.equals(MainActivity.class.getName()) || name.equals(HomeActivity.class.getName())
                        || name.equals(getClass().getName())) {
                    continue;
                }
                link.setClassName(this, name);
                if (getIntent().getExtras() != null) {
                    link.putExtras(getIntent().getExtras());
                }
                startActivity(link);
                finish();
                return;
            }
            // No other screen takes it: it is the home screen's own link (wine news, the market,
            // password creation), which home, underneath, reads in onNewIntent
            startActivity(new Intent(this, MainActivity.class).setData(data)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }
}
