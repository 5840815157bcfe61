/*
 * Listens to editor actions on the sign-up password field. Done, Go, or a hardware Enter key press
 * submits the sign-up, and the action is consumed.
 */
package app.listeners2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.soltator.activities.CreateNewAccountActivity;

/**
 * The keyboard's done (or enter) on the password field submits the sign-up.
 */
public final class CreateAccountEditorActionListener implements TextView.OnEditorActionListener {
    public final CreateNewAccountActivity activity;

    public CreateAccountEditorActionListener(CreateNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only ACTION_DOWN of Enter counts, so one key press submits once. The event is null for
        // soft-keyboard actions, hence the check.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.submitSignUp();
            return true;
        }
        // Other actions are not consumed, so the field's default handling still runs.
        return false;
    }
}
