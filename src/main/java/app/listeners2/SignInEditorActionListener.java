package app.listeners2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.SignInActivity;

public final class SignInEditorActionListener implements TextView.OnEditorActionListener {
    public final SignInActivity activity;

    public SignInEditorActionListener(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SignInActivity signInActivity = this.activity;
        // An editor action, or the key-down of a hardware key, triggers sign-in. Returning false
        // lets the platform also apply its default action handling.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        signInActivity.signIn();
        return false;
    }
}
