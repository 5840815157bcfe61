package app.dialogs;

import android.content.DialogInterface;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

/**
 * A dialog button that only closes its dialog: the "OK" of the legal terms (5) and promo code (6)
 * messages, and the "cancel" of the zero-results filter warning (1), which leaves the option
 * unselected.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FilterTypeFragment.FilterAdapter adapter;
    public final FilterSelectActivity.FilterOption option;

    public DialogClickListener(int kind) {
        this(kind, null, null);
    }

    public DialogClickListener(int kind, FilterTypeFragment.FilterAdapter adapter, FilterSelectActivity.FilterOption option) {
        this.kind = kind;
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
