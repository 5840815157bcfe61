package app.sheets;

/**
 * A bottom sheet of options; its listener is the screen that opened it.
 */
public final class OptionsSheet {
    private OptionsSheet() {
    }

    /** The screen that opened the sheet (the callbacks it needs are its own). */
    public interface Listener {
    }
}
