package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.views.TextInputLayoutWithEditText;

/**
 * Typing in an e-mail field takes back the error look: the field gets its normal colours, and on
 * the sign-up screen the "already registered" message goes away.
 */
public final class EmailTextWatcher implements TextWatcher {
    public final CreateNewAccountActivity activity;
    public final TextInputLayoutWithEditText input;

    public EmailTextWatcher(CreateNewAccountActivity activity) {
        this.activity = activity;
        this.input = null;
    }

    public EmailTextWatcher(TextInputLayoutWithEditText input) {
        this.activity = null;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (input != null) {
            input.setSmokeColor();
        }
        if (activity != null) {
            CreateAccountTextWatcher.clearSignUpError(activity);
        }
    }
}
