/*
 * Handles editor actions on the promo code field, acting only when built with kind 2.
 */
package app.input;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.checkout.PromoCodeSection;

/**
 * Kind 2: the keyboard's done on the promo code field applies the typed code and closes the
 * keyboard.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final PromoCodeSection section;
    public final int kind;

    public EditorActionHandler(PromoCodeSection section, int kind) {
        this.section = section;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done, go, or an Enter key press counts. Enter counts only on ACTION_DOWN, so one key
        // press does not submit twice through its down and up events.
        boolean done = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
        // Returning false leaves the action to the field's default handling, for other kinds and
        // other actions.
        if (kind != 2 || !done) {
            return false;
        }
        // The keyboard is hidden before the code is applied. A null service is skipped rather than
        // failing.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // The text is trimmed, so " SAVE10 " is applied as "SAVE10".
        section.applyCoupon(v.getText().toString().trim(), false);
        // true marks the action as consumed, so the field does not handle it again.
        return true;
    }
}
