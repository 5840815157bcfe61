/*
 * Counterpart of the confirmation watcher for the first password field. After each edit,
 * isPasswordValid records whether the field holds text, and its clear button shows only in that
 * case. The done item is enabled only if isPasswordSubmitted is also set.
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public final class PasswordTextWatcher implements TextWatcher {
	public final ChangePasswordActivity activity;

	public PasswordTextWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// While doneMenuItem is null, edits are ignored, including the flag update.
		if (this.activity.doneMenuItem != null) {
			this.activity.isPasswordValid = false;
			if (this.activity.edtPassword.getText().toString().length() > 0) {
				this.activity.isPasswordValid = true;
				this.activity.doneMenuItem.setEnabled(this.activity.isPasswordSubmitted);

				this.activity.btnClearPassword.setVisibility(View.VISIBLE);
			} else {
				this.activity.doneMenuItem.setEnabled(false);
				this.activity.btnClearPassword.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
