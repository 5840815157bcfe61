/*
 * Forwards a tap on the deals band's subscribe button to SubscribeBandController.submitEmail,
 * together with the button, the e-mail field and the confirmation and envelope views it was built
 * with; it holds no other state.
 */
package app.ui2;

import android.view.View;
import android.widget.Button;

import com.soltator.views.TextInputLayoutWithEditText;

/** The subscribe button of the deals band: submits the e-mail field. */
public final class SubscribeClickListener implements View.OnClickListener {
    public final SubscribeBandController controller;
    public final Button submit;
    public final TextInputLayoutWithEditText userEmail;
    public final View confirmation;
    public final View envelopeTop;
    public final View envelopeBottom;

    public SubscribeClickListener(SubscribeBandController controller, Button submit, TextInputLayoutWithEditText userEmail,
                                  View confirmation, View envelopeTop, View envelopeBottom) {
        this.controller = controller;
        this.submit = submit;
        this.userEmail = userEmail;
        this.confirmation = confirmation;
        this.envelopeTop = envelopeTop;
        this.envelopeBottom = envelopeBottom;
    }

    @Override
    public void onClick(View v) {
        // Arguments go in an order that differs from the constructor's: confirmation and both
        // envelope views first, then the button and the e-mail field.
        controller.submitEmail(confirmation, envelopeTop, envelopeBottom, submit, userEmail);
    }
}
