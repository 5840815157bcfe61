/*
 * Wraps each authentication challenge that OkHttp parses from a response in an ItemWrapper,
 * keeping their order, and exposes them as a read-only list. OkHttp reads challenges only for 401
 * and 407 responses, so any other status gives an empty list.
 */
package app.network;

import app.model.ItemWrapper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Challenge;

/**
 * Unmodifiable list of wrappers around the entries of a response.
 */
public final class ItemList{

    public final List<ItemWrapper> items;

    public ItemList(Response response) {
        LinkedList<ItemWrapper> wrappers = new LinkedList<>();
        for(Challenge i : response.challenges()) {
            wrappers.add(new ItemWrapper(i));
        }
        this.items = Collections.unmodifiableList(wrappers);
    }
}
