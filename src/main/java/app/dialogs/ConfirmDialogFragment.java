/*
 * Builds a dialog entirely in code that asks a user signed in by magic link to create a password.
 * It shows a title with the user's alias, a message, and two buttons. Each button's listener
 * receives this dialog and a case number.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.User;

import app.auth.AuthManager;
import app.checkout.TaggedClickListener;
import ui.listeners.ViewClickHandler;

import soltator.web.app.R;

/**
 * After a magic-link sign-in: offers to create a password. "Create" goes through
 * ViewClickHandler (case 1), which opens the password dialog on the callback's screen; the other
 * button only closes (TaggedClickListener case 3).
 */
public class ConfirmDialogFragment extends Dialog {

    public static final int REQUEST_CODE = 0;

    /**
     * Carries the screen that showed the dialog.
     */
    public static final class Callback {
        public final Object target;

        public Callback(Object target) {
            this.target = target;
        }
    }

    public final Callback callback;

    public ConfirmDialogFragment(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16dp to pixels so the padding scales with screen density. For example, a
        // density of 3.0 gives 48 pixels.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        User user = AuthManager.getCurrentUser();
        TextView title = new TextView(context);
        // When there is no current user or the alias is null, the title's format argument becomes
        // an empty string instead of null.
        title.setText(context.getString(R.string.magic_link_change_password_title, user != null && user.getAlias() != null ? user.getAlias() : ""));
        root.addView(title);
        TextView message = new TextView(context);
        message.setText(R.string.magic_link_change_password_message);
        root.addView(message);
        Button create = new Button(context);
        create.setText(R.string.dlg_create_password_title);
        // The case number selects what the shared listener class does. The 1 here and the 3 below
        // must match the cases those listeners handle.
        create.setOnClickListener(new ViewClickHandler(this, 1));
        root.addView(create);
        Button later = new Button(context);
        later.setText(R.string.magic_link_change_password_negative);
        later.setOnClickListener(new TaggedClickListener(this, 3));
        root.addView(later);
        // The root layout is set only after every view has been added, so the dialog shows
        // complete.
        setContentView(root);
    }
}
