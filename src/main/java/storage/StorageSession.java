package storage;

import java.io.Flushable;

/**
 * A session over a store that buffers its writes until flushed.
 */
public class StorageSession {

    public final Flushable store;

    public StorageSession(Flushable store) {
        this.store = store;
    }
}
