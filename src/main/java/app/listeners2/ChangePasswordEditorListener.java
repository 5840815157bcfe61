/*
 * Submits the new password on a ChangePasswordActivity whenever the editor action fires on the
 * attached text field.
 */
package app.listeners2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.ChangePasswordActivity;

public final class ChangePasswordEditorListener implements TextView.OnEditorActionListener {

    public final ChangePasswordActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ChangePasswordActivity changePasswordActivity = this.activity;

        changePasswordActivity.submitNewPassword();

        // Returning false leaves the event unconsumed, so the keyboard's default handling for the
        // action still runs.
        return false;
    }

    public ChangePasswordEditorListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }
}
