package app.model;

import okhttp3.Challenge;

/** One entry of a response, kept as given. */
public final class ItemWrapper {
    public final Challenge item;

    public ItemWrapper(Challenge item) {
        this.item = item;
    }
}
