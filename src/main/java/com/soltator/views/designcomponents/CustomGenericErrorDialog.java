/*
 * Builds the error dialog's layout in code in onCreate, from the message given to the constructor.
 * A button click reaches handleButtonClick, which ignores the clicked view and calls close.
 */
package com.soltator.views.designcomponents;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.MultiActionClickListener;

/**
 * A plain error dialog: the message and an OK button, which closes it through
 * MultiActionClickListener (case 6).
 */
public class CustomGenericErrorDialog extends Dialog {

    public final String message;

    public CustomGenericErrorDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, truncated toward zero, e.g. 48 px at density 3.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(getContext());
        text.setText(message);
        root.addView(text);
        Button button = new Button(getContext());
        // Uses the platform's own OK string, so the label follows the device language.
        button.setText(android.R.string.ok);
        button.setOnClickListener(new MultiActionClickListener(this, 6));
        root.addView(button);
        setContentView(root);
    }

    public static void handleButtonClick(CustomGenericErrorDialog dialog, android.view.View view) {
        close(dialog);
    }

    public static void close(CustomGenericErrorDialog dialog) {
        // Dismissing only while showing makes close a no-op on a dialog already closed or never
        // shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
