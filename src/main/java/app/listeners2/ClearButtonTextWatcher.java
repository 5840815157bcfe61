/*
 * Reacts after each edit by reading the activity's full-name field and toggling the edit icon and
 * the clear button.
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

/**
 * Shows the name clear button while the full name field has text.
 */
public final class ClearButtonTextWatcher implements TextWatcher {
    public final NewProfileActivity activity;

    public ClearButtonTextWatcher(NewProfileActivity newProfileActivity) {
        activity = newProfileActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the field directly rather than the Editable argument. Any non-empty text, even a
        // single space, counts as text.
        if (activity.fullNameEditText.getText().toString().length() > 0) {
            activity.nameEditIcon.setVisibility(View.GONE);
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            // On empty text only the clear button is hidden. The edit icon's visibility is left as
            // it is.
            activity.nameClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
