package app.listeners2;

/** A screen told when its dialog is dismissed. */
public interface DialogHost {
    void onDialogDismissed();

    /** Hands a dialog's dismissal on to the screen that showed it. */
    final class Controller {
        public final DialogHost outer;

        public Controller(DialogHost outer) {
            this.outer = outer;
        }
    }
}
