package actions;

import android.view.View;

import app.clicks.ActionClickListener;

/**
 * A button's click, run by the app's shared click cases (ActionClickListener, same kind): 19 is
 * the referral screen's action button.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final ActionClickListener clicks;

    public ButtonClickListener(Object target, int kind) {
        this.clicks = new ActionClickListener(target, kind);
    }

    @Override
    public void onClick(View view) {
        clicks.onClick(view);
    }
}
