/*
 * Clears the e-mail field's error state once its text changes after an error was set. It resets
 * the colour and shows the end icon again.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.views.TextInputLayoutWithEditText;

/** Typing in the e-mail field again clears the error that submitEmail set (colours, icon, message). */
public final class EmailTextWatcher implements TextWatcher {
    public final TextInputLayoutWithEditText userEmail;

    public EmailTextWatcher(TextInputLayoutWithEditText userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only while an error is shown, so ordinary typing does not reset the colour and icon on
        // every keystroke.
        if (userEmail.getEditText().getError() != null) {
            userEmail.getEditText().setError(null);
            userEmail.setSmokeColor();
            userEmail.setEndIconVisible(true);
        }
    }
}
