package app.runnables2;

/**
 * Has an empty body and declares no fields or methods of its own.
 */
public final class PlaceholderImpl implements l4.e_2 {
}
