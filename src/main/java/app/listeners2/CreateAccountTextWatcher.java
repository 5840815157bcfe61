package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;

/**
 * Typing a password on the sign-up screen clears the error that the last attempt left.
 */
public final class CreateAccountTextWatcher implements TextWatcher {
    public final CreateNewAccountActivity activity;

    public CreateAccountTextWatcher(CreateNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearSignUpError(activity);
    }

    /**
     * Undoes showEmailAlreadyRegistered and a shown error: the fields get the theme's text colour
     * back and the messages are hidden.
     */
    static void clearSignUpError(CreateNewAccountActivity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            int color = value.resourceId != 0 ? activity.getColor(value.resourceId) : value.data;
            activity.emailInput.getEditText().setTextColor(color);
            activity.passwordInput.getEditText().setTextColor(color);
        }
        activity.emailInput.setSmokeColor();
        activity.passwordInput.setSmokeColor();
        if (activity.emailAlreadyRegisteredText != null) {
            activity.emailAlreadyRegisteredText.setText(null);
        }
        if (activity.errorText != null) {
            activity.errorText.setVisibility(View.GONE);
        }
    }
}
