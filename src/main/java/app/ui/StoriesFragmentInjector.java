package app.ui;

/**
 * Injection target list of the Hilt component (implemented by ApplicationComponentBase); it declares no
 * members of its own here.
 */
public interface StoriesFragmentInjector {
}
