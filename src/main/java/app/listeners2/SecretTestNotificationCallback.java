/*
 * Retrofit callback for a test-notification request that shows a long toast with the outcome; only
 * successful responses also increment the activity's sentNotificationCount.
 */
package app.listeners2;

import android.widget.Toast;

import com.soltator.activities.SecretTestActivity;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class SecretTestNotificationCallback implements Callback<Void> {
    public final SecretTestActivity activity;

    public SecretTestNotificationCallback(SecretTestActivity secretTestActivity) {
        this.activity = secretTestActivity;
    }

    @Override
    public final void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
        String str;
        // A non-2xx response still arrives in onResponse, so success is decided by isSuccessful,
        // and only then does the counter grow.
        if (apiResponse.isSuccessful()) {
            activity.sentNotificationCount++;
            str = "Notification send success!";
        } else {
            str = "Something went wrong, Please try again!";
        }
        Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFailure(Call<Void> apiCall, Throwable th) {
        // Transport failures show the throwable's message as the toast text and leave the counter
        // unchanged.
        Toast.makeText(activity.getApplicationContext(), th.getMessage(), Toast.LENGTH_LONG).show();
    }
}
