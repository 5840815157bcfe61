/*
 * Keeps a remaining-characters label for a 250-character report note in step with the comment
 * field, and restyles the field on every edit.
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.soltator.activities.ReportInfoNoteActivity;

import soltator.web.app.R;

public final class ReportCharacterCountWatcher implements TextWatcher {
    public final ReportInfoNoteActivity activity;

    public ReportCharacterCountWatcher(ReportInfoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String commentText = this.activity.commentEditText.getText().toString();
        int length = commentText.length();
        // Empty text, or text over the 250 limit, is left to the activity's own
        // updateCharacterCount rather than counted here.
        if (TextUtils.isEmpty(commentText) || length > 250) {
            this.activity.updateCharacterCount();
            return;
        }
        // For 240 characters, remaining is 10, so the plural form for quantity 10 is formatted
        // with 10.
        int remaining = 250 - length;
        // All three branches pass remaining as both the plural quantity and the format argument.
        // So exactly 250 characters shows the zero form, and 249 shows the singular form.
        if (remaining == 0) {
            this.activity.characterCountView.setText(this.activity.getResources().getQuantityString(R.plurals.characters_left_plural, 0, 0));
        } else if (remaining == 1) {
            this.activity.characterCountView.setText(this.activity.getResources().getQuantityString(R.plurals.characters_left_plural, 1, 1));
        } else {
            this.activity.characterCountView.setText(this.activity.getResources().getQuantityString(R.plurals.characters_left_plural, remaining, remaining));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Every edit resets the text to 14sp in the smoke colour.
        this.activity.commentEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        this.activity.commentEditText.setTextColor(this.activity.getResources().getColor(R.color.smoke));
    }
}
