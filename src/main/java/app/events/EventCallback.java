package app.events;

import java.util.List;

/**
 * Receives a list of loaded items (e.g. the user's adventures for the profile).
 */
public interface EventCallback {
    void onItemsLoaded(List list);
}
