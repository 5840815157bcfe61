package app.items;

/**
 * A row of the search screen's result list. The list shows each row through its toString().
 */
public interface SearchListItem {
}
