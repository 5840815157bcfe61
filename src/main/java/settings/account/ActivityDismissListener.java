/*
 * Closes or backs out of the host activity when a dialog is dismissed; the action is fixed by the
 * mode given at construction.
 */
package settings.account;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.usercorrections.activities.EditWineSearchActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final BaseActivity activity;

    public ActivityDismissListener(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Mode 0 expects a DeleteAccountActivity and finishes it. Any other mode expects an
        // EditWineSearchActivity and runs its back handling. A mismatched activity type throws
        // ClassCastException at the cast.
        switch (this.mode) {
            case 0:
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) this.activity;
                deleteAccountActivity.finish();
                return;
            default:
                EditWineSearchActivity editWineSearchActivity = (EditWineSearchActivity) this.activity;
                editWineSearchActivity.onBackPressed();
                return;
        }
    }
}
