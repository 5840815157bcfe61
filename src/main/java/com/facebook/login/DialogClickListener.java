package com.facebook.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.listeners2.ActivityCallback;
import app.ui2.AccountNavigator;

import com.soltator.CoreApplication;
import com.soltator.activities.HomeActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;

import soltator.web.app.R;

/**
 * R8 lambda group of the app's dialog button listeners: the int picks the case, target is its capture.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 4: {
                // "Yes" on the welcome-back dialog opens password creation and closes the screen.
                ActivityCallback activity = (ActivityCallback) this.target;
                AccountNavigator.openUri(activity, Uri.parse("sisu_create_password"), true);
                activity.supportFinishAfterTransition();
                return;
            }
            case 5: {
                // Stores the dark mode picked in the list (index kept in darkModeChoice) and applies it.
                HomeActivity activity = (HomeActivity) this.target;
                String[] values = activity.getResources().getStringArray(R.array.pref_dark_mode_entries_values);
                int index = activity.viewModel.darkModeChoice;
                if (index >= 0 && index < values.length) {
                    activity.preferences.edit().putString("pref_key_dark_mode", values[index]).apply();
                    CoreApplication.applyDarkModePreference();
                }
                dialog.dismiss();
                return;
            }
            case 9: {
                // The account is gone: LogoutActivity logs out at once, as for a deleted account
                // (nothing kept but the account_deleted flag), and returns to the start signed out.
                DeleteAccountActivity activity = (DeleteAccountActivity) this.target;
                Intent intent = new Intent(activity, LogoutActivity.class);
                intent.putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default:
                dialog.dismiss();
                return;
        }
    }
}
