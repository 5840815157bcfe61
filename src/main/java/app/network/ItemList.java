package app.network;

import app.model.ItemWrapper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kx.f0_2;
import kx.i_2;

/**
 * Unmodifiable list of wrappers around the entries of a response.
 */
public final class ItemList{

    public final List<ItemWrapper> items;

    /**
     * Builds one wrapper per entry, keeping the order in which the response yields them.
     */
    public ItemList(f0_2 response) {
        LinkedList<ItemWrapper> wrappers = new LinkedList<>();
        for(i_2 i : response.b()) {
            wrappers.add(new ItemWrapper(i));
        }
        // Callers get a read-only view, so adding or removing items throws
        // UnsupportedOperationException.
        this.items = Collections.unmodifiableList(wrappers);
    }
}
