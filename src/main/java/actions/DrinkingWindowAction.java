package actions;

/**
 * Implemented by a host activity that wants to know when the taste-signals screen was opened
 * from one of its cards.
 */
public interface DrinkingWindowAction {
    void onSignalsActivityStarted();
}
