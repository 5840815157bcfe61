/*
 * Reports an editor action as handled only when a non-null Enter key event arrives; IME actions
 * with a null event return false.
 */
package ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EnterKeySearchListener implements TextView.OnEditorActionListener {

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean isEnterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        return isEnterKey;
    }
}
