package app.services;

/**
 * Injection target list of the Hilt component (implemented by ServiceComponentBase); it declares no
 * members of its own here.
 */
public interface ServiceInjector {
}
