/*
 * Runs on the executor: it sets the flavour cache's search text from pendingText, then reads the
 * cache's keyword list and passes both to the callback. pendingText must be set before each
 * submit.
 */
package com.soltator.fragments;

import android.text.Editable;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;

import support.FlavorCache;

public final class ReviewSaveTask implements Runnable
{
    public final ReviewCallback callback;
    public Editable pendingText;

    public ReviewSaveTask(ReviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        FlavorCache.getInstance().setSearchText(pendingText.toString());
        FlavorCache keywordCache = FlavorCache.getInstance();
        ArrayList<FlavorKeywordAndGroup> keywordList = keywordCache.keywordList;
        Editable editable = pendingText;
        callback.update(editable, keywordList);
    }
}
