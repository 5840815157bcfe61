package app.data;

/**
 * A data source that loads one item by its key; the DAOs that back live data implement it.
 */
public interface Source<T, L> {

    T load(L key);
}
