package app.ui2;

import com.soltator.activities.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The reminder popup with a body text and a call-to-action line; its fields stand for the
 * base popup's title, action text and action.
 */
public class AlertPopup extends TranslationContextListener {

    public String bodyText;
    public String ctaText;
    public Listener ctaAction;
    // The close listener, and once the action line is tapped the action's callback.
    public PopupListener listener;

    public interface PopupListener extends TranslationContextListener.Listener {
    }

    // A call-to-action callback; app.clicks.ActionClickListener (13) runs its work.
    public interface Listener extends PopupListener {
        @Override
        default void onClose() {
        }
    }

    public AlertPopup(BaseActivity activity, TranslationContextListener.Listener closeListener) {
        super(activity, closeListener);
        this.listener = closeListener instanceof PopupListener
                ? (PopupListener) closeListener : closeListener::onClose;
    }

    @Override
    public String getTitle() {
        return bodyText != null ? bodyText : super.getTitle();
    }

    @Override
    public String getActionText() {
        return ctaText != null ? ctaText : super.getActionText();
    }

    @Override
    public Function0<Unit> getOnAction() {
        if (ctaAction == null) {
            return super.getOnAction();
        }
        return () -> {
            listener = ctaAction;
            new app.clicks.ActionClickListener(this, 13).onClick(null);
            return Unit.INSTANCE;
        };
    }
}
