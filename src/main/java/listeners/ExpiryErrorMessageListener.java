package listeners;

import android.content.Context;
import android.widget.EditText;

import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import com.stripe.android.view.StripeEditText;

/** Shows the expiry date field's error on the field, in the error colours; no error restores the normal ones. */
public final class ExpiryErrorMessageListener implements StripeEditText.ErrorMessageListener {
    private final ExpiryDateTextInputLayout layout;
    private final Context context;

    public ExpiryErrorMessageListener(ExpiryDateTextInputLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void displayErrorMessage(String message) {
        EditText editText = layout.getEditText();
        if (message != null) {
            layout.setRubyColor();
        } else {
            layout.setSmokeColor();
        }
        if (editText != null) {
            editText.setError(message);
        }
    }
}
