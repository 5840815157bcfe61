package app.listeners2;

import android.widget.Toast;

import com.soltator.activities.SecretTestActivity;

public final class SecretTestNotificationCallback implements z20.d_2<Void> {
    public final SecretTestActivity activity;

    public SecretTestNotificationCallback(SecretTestActivity secretTestActivity) {
        this.activity = secretTestActivity;
    }

    @Override
    public final void d(z20.b_2<Void> apiCall, z20.a0_2<Void> apiResponse) {
        String str;
        if (apiResponse.a()) {
            // Only successful responses are counted.
            activity.sentNotificationCount++;
            str = "Notification send success!";
        } else {
            str = "Something went wrong, Please try again!";
        }
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity.getApplicationContext(), str, 1).show();
    }

    @Override
    public final void f(z20.b_2<Void> apiCall, Throwable th) {
        // Shows the throwable's raw message.
        Toast.makeText(activity.getApplicationContext(), th.getMessage(), 1).show();
    }
}
