/*
 * Editor-action listener shared by three screens: the constructor's type picks the screen, and the
 * held BaseActivity is cast to it. Type 0 submits a password change. Type 1 stores a typed
 * merchant id and opens explore results for it. Any other type submits a login.
 */
package app.listeners2;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.activities.WelcomebackActivity;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final int type;
    public final BaseActivity activity;

    public EditorActionHandler(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                // If the type does not match the held activity's class, the cast fails here with a
                // ClassCastException.
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.activity;
                changePasswordActivity.submitNewPassword();
                // Returning false leaves the action to the keyboard's default handling, whereas
                // the type 1 branch returns true and consumes it.
                return false;
            case 1:
                SecretTestActivity secretTestActivity = (SecretTestActivity) this.activity;
                Intent intent = new Intent(secretTestActivity, ExploreResultsActivity.class);
                long parseLong;
                try {
                    parseLong = Long.parseLong(secretTestActivity.binding.merchantIdInput.getText().toString());
                } catch (NumberFormatException e) {
                    // Empty or non-numeric input consumes the action and does nothing else. For
                    // example, "42" parses and continues, while "abc" stops here.
                    return true;
                }
                // The id is both saved to preferences and passed as an extra, for example 42 under
                // merchant_id in each. apply() writes the preference asynchronously.
                CoreApplication.instance.getWinePreferences().edit().putLong("merchant_id", parseLong).apply();
                intent.putExtra("merchant_id", parseLong);
                secretTestActivity.startActivity(intent);
                return true;
            default:
                WelcomebackActivity welcomebackActivity = (WelcomebackActivity) this.activity;
                welcomebackActivity.submitLogin();
                return false;
        }
    }
}
