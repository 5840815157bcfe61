package app.discover;

/**
 * Injection target list of the Hilt component; it declares no members of its own.
 */
public interface FilterFragmentInjector {
}
