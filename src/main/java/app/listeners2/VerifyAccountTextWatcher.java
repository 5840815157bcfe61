/*
 * Watches the primary input on the account verification screen and keeps the error text, the clear
 * button and the done menu item in step with whether that field has non-blank content. The other
 * two TextWatcher callbacks do nothing.
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public final class VerifyAccountTextWatcher implements TextWatcher {
    public final VerifyAccountActivity activity;

    public VerifyAccountTextWatcher(VerifyAccountActivity verifyAccountActivity) {
        this.activity = verifyAccountActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Blank or whitespace-only text counts as empty.
        if (this.activity.primaryInput.getText().toString().trim().length() > 0) {
            // Any non-blank input hides a previous error and shows the clear button.
            this.activity.errorText.setVisibility(View.GONE);
            this.activity.clearButton.setVisibility(View.VISIBLE);
            VerifyAccountActivity verifyAccountActivity = this.activity;
            MenuItem menuItem = verifyAccountActivity.doneMenuItem;
            // When the menu item is unset, only the views are updated.
            if (menuItem != null) {
                // Both fields must be filled in
                menuItem.setEnabled(verifyAccountActivity.secondaryInput.getText().toString().trim().length() > 0);
                return;
            }
            return;
        }
        // With an empty primary field, done is disabled whatever the secondary field holds, the
        // clear button is hidden and the error text is left as it was.
        MenuItem menuItem2 = this.activity.doneMenuItem;
        if (menuItem2 != null) {
            menuItem2.setEnabled(false);
        }
        this.activity.clearButton.setVisibility(View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
