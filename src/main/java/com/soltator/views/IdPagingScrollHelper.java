package com.soltator.views;

import android.os.Bundle;

/**
 * Lazy loading keyed by id: the next page is asked for with the id of the last item loaded.
 */
public class IdPagingScrollHelper extends PagingScrollHelper {

    public IdPagingScrollHelper(Callbacks callbacks, Bundle savedState) {
        super(callbacks, savedState);
    }

    /** A page arrived with count items, the last with lastId; a short page means there are no more. */
    public void setAdded(int count, long lastId) {
        setLoaded(count >= getPageSize());
        if (count > 0) {
            nextKey = lastId;
        }
    }
}
