package listeners;

import android.view.View;
import android.widget.PopupWindow;

import app.ui2.TranslationContextListener;
import kotlin.jvm.functions.Function0;

/**
 * Clicks in a reminder popup (TranslationContextListener); the int picks the action: 12 is the
 * close button, 13 the popup's action area.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final TranslationContextListener popup;
    public final int kind;

    public ActionClickListener(TranslationContextListener popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 12:
                // Closed by the user: the popup goes and its listener hears of it
                dismiss();
                popup.getListener().onClose();
                return;
            case 13: {
                Function0<?> onAction = popup.getOnAction();
                dismiss();
                if (onAction != null) {
                    onAction.invoke();
                }
                return;
            }
            default:
                return;
        }
    }

    private void dismiss() {
        PopupWindow window = popup.getPopupWindow();
        if (window != null) {
            window.dismiss();
        }
    }
}
