/*
 * Submits the deals band's e-mail form from the keyboard. A done, send or go action, or a hardware
 * Enter press, calls the controller's submitEmail with the views this listener was built with; it
 * keeps them only to pass them on.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.views.TextInputLayoutWithEditText;

/** The keyboard's done / send / go action in the deals band's e-mail field submits it. */
public final class EmailEditorActionListener implements TextView.OnEditorActionListener {
    public final SubscribeBandController controller;
    public final Button submit;
    public final TextInputLayoutWithEditText userEmail;
    public final View confirmation;
    public final View envelopeTop;
    public final View envelopeBottom;

    public EmailEditorActionListener(SubscribeBandController controller, Button submit, TextInputLayoutWithEditText userEmail,
                                     View confirmation, View envelopeTop, View envelopeBottom) {
        this.controller = controller;
        this.submit = submit;
        this.userEmail = userEmail;
        this.confirmation = confirmation;
        this.envelopeTop = envelopeTop;
        this.envelopeBottom = envelopeBottom;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the key-down half of Enter counts, so one press submits once rather than on both
        // down and up. event is null for plain soft-keyboard actions.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || enter) {
            controller.submitEmail(confirmation, envelopeTop, envelopeBottom, submit, userEmail);
            // Returning true consumes the action. Returning false leaves other actions, such as
            // next, to the default handling.
            return true;
        }
        return false;
    }
}
