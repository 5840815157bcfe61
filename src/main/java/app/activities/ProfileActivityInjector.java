package app.activities;

/**
 * Injection target list of the Hilt component (implemented by ComponentMarkerBase); it declares no
 * members of its own here.
 */
public interface ProfileActivityInjector {
}
