package sh;

import android.content.DialogInterface;

import com.soltator.activities.HomeActivity;

/**
 * R8 lambda group of the app's single-choice list listeners: the int picks the case, target is its
 * capture.
 */
public final class DarkModeChoiceListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DarkModeChoiceListener(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 3:
                // Keeps the dark mode picked in the list; the OK button applies it.
                ((HomeActivity) this.target).viewModel.darkModeChoice = which;
                return;
            default:
                return;
        }
    }
}
