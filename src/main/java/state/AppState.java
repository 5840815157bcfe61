package state;

/** The app's state as the launch screen holds it; the screen keeps only the reference. */
public final class AppState {
}
