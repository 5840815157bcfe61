package app.widgets;

/**
 * Controls a screen's widget; its listener is the screen that shows it.
 */
public final class WidgetController {
    private WidgetController() {
    }

    /** The screen that shows the widget (the callbacks it needs are its own). */
    public interface Listener {
    }
}
