/*
 * Stores a context, two texts and a confirm action. Each show call builds and displays a new
 * AlertDialog from them, with the system ok and cancel labels.
 */
package ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A question with a confirm button, which runs onConfirm (DialogClickHandler case 0), and a
 * cancel button.
 */
public class ActionDialog {

    public final Context context;
    public final CharSequence title;
    public final CharSequence message;
    /**
     * The confirm action is reached through this object: the positive button's handler gets the
     * whole ActionDialog, not the function.
     */
    public final Function0<Unit> onConfirm;

    public ActionDialog(Context context, CharSequence title, CharSequence message, Function0<Unit> onConfirm) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.onConfirm = onConfirm;
    }

    public AlertDialog show() {
        // The cancel button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogClickHandler(this, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
