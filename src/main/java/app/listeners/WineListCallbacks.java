package app.listeners;

/**
 * The host of a wine list, told when the list becomes empty or gets rows.
 */
public interface WineListCallbacks {
    void onListEmpty();

    void onListNotEmpty();
}
