package app.errors;

/**
 * A failure to load search suggestions, handed to the suggestion loader's callbacks.
 */
public class LoadError extends Exception {
}
