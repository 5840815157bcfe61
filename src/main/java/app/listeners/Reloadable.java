package app.listeners;

/**
 * A screen whose content can be fetched again.
 */
public interface Reloadable {
    void reload();
}
