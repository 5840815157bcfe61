/*
 * Refreshes the activity's remaining-characters label after every edit, formatting the count into
 * the charactersLeft string resource.
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.MyCellarNoteActivity;

import soltator.web.app.R;

public final class CharactersLeftTextWatcher implements TextWatcher {
    public final MyCellarNoteActivity activity;

    public CharactersLeftTextWatcher(MyCellarNoteActivity myCellarNoteActivity) {
        this.activity = myCellarNoteActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int length = editable.toString().trim().length();
        int i = this.activity.maxLength;
        // Empty or whitespace-only text shows the full maxLength; otherwise the untrimmed length
        // is subtracted. With maxLength 140, "  hi " shows 135, while "   " shows 140.
        if (length > 0) {
            i -= editable.length();
        }
        this.activity.charactersLeftView.setText(String.format(this.activity.getString(R.string.charactersLeft), new Object[]{Integer.valueOf(i)}));
    }
}
