/*
 * Holds a title, option labels and three actions. show displays the labels as an AlertDialog item
 * list and sends every item click to one DialogConfirmListener built with this dialog and case 0.
 */
package ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A list of up to three options; the chosen one runs its action (DialogConfirmListener case 0).
 */
public class OptionsDialog {

    public final Context context;
    public final CharSequence title;
    /**
     * Each label becomes one row, in order; the row count comes from this array, not from how many
     * actions are given.
     */
    public final CharSequence[] options;
    public final Function0<Unit> onFirstOption;
    public final Function0<Unit> onSecondOption;
    /**
     * The constructor checks none of the actions, so any of the three may be null.
     */
    public final Function0<Unit> onThirdOption;

    public OptionsDialog(Context context, CharSequence title, CharSequence[] options, Function0<Unit> onFirstOption,
                         Function0<Unit> onSecondOption, Function0<Unit> onThirdOption) {
        this.context = context;
        this.title = title;
        this.options = options;
        this.onFirstOption = onFirstOption;
        this.onSecondOption = onSecondOption;
        this.onThirdOption = onThirdOption;
    }

    public AlertDialog show() {
        // No buttons are set, so the dialog closes when an item is chosen or when it is cancelled.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(options, new DialogConfirmListener(this, 0))
                .show();
    }
}
