package sh;

import android.content.DialogInterface;

import com.soltator.activities.HomeActivity;

/**
 * R8 lambda group of the app's single-choice list listeners: the int picks the case, b is its
 * capture.
 */
public final class e_2 implements DialogInterface.OnClickListener {
    public final Object b;
    public final int a;

    public e_2(Object target, int i) {
        this.b = target;
        this.a = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.a) {
            case 3:
                // Keeps the dark mode picked in the list; the OK button applies it.
                ((HomeActivity) this.b).viewModel.retryCount = which;
                return;
            default:
                return;
        }
    }
}
