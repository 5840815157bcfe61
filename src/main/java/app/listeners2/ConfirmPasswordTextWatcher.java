/*
 * Watches the confirmation password field. After each edit, isPasswordSubmitted records whether
 * the field holds text, and its clear button shows only in that case. The done item is enabled
 * only when the first field's isPasswordValid flag is also set.
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public final class ConfirmPasswordTextWatcher implements TextWatcher {
	public final ChangePasswordActivity activity;

	public ConfirmPasswordTextWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Until doneMenuItem exists, every edit is ignored and isPasswordSubmitted keeps its old
		// value.
		if (this.activity.doneMenuItem != null) {
			this.activity.isPasswordSubmitted = false;
			if (this.activity.edtPassword2.getText().toString().length() > 0) {
				this.activity.isPasswordSubmitted = true;
				this.activity.doneMenuItem.setEnabled(this.activity.isPasswordValid);

				this.activity.btnClearPassword2.setVisibility(View.VISIBLE);
			} else {
				this.activity.doneMenuItem.setEnabled(false);
				this.activity.btnClearPassword2.setVisibility(View.INVISIBLE);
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
