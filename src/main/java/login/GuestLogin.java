package login;

import android.view.View;
import android.widget.Toast;

import com.soltator.activities.ProductShowcaseActivity;

import soltator.web.app.R;

/**
 * Signing in as a guest (continuing without an account). The sign-in service is not part of this
 * program: it answers as an unreachable service would, so the guest is not signed in and the
 * screen is told so.
 */
public final class GuestLogin {

    private GuestLogin() {
    }

    public static void start(ProductShowcaseActivity activity) {
        activity.runOnUiThread(() -> {
            activity.binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        });
    }
}
