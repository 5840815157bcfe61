/*
 * Switches the new-profile screen between its empty and filled views while the user edits the
 * input field; only afterTextChanged acts.
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public final class ProfileTextWatcher implements TextWatcher {
    public final NewProfileActivity activity;

    public ProfileTextWatcher(NewProfileActivity host) {
        this.activity = host;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the activity's input field rather than the editable passed in. Clearing the text
        // hides the filled view but does not show the empty view again.
        if (activity.inputField.getText().toString().length() > 0) {
            activity.emptyStateView.setVisibility(View.GONE);
            activity.filledStateView.setVisibility(View.VISIBLE);
        } else {
            activity.filledStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
