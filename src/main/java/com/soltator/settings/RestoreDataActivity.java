/*
 * Shows a confirmation dialog for restoring data from the cloud as soon as the activity is
 * created. The positive button is handled by DialogConfirmListener. Cancel, and dismissing the
 * dialog by any other means, both finish the activity.
 */
package com.soltator.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import ui.dialogs.DialogConfirmListener;

import soltator.web.app.R;

public class RestoreDataActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.restore_data);
		alert.setMessage(R.string.restore_all_your_wines_and_data_from_cloud);

        DialogInterface.OnClickListener onClickListener = new DialogConfirmListener(this, 8);

        // Both exits finish the activity, so it does not linger once the dialog is gone.
        alert.setPositiveButton(R.string.restore, onClickListener)
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialogInterface -> finish()).show();
    }
}
