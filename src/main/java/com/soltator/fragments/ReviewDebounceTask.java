/*
 * Runs when the 250 ms debounce timer fires. It records the current time in the shared timestamp
 * array, stores the text in the one shared save task and submits that task to the executor.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.widget.EditText;

import java.util.TimerTask;

public final class ReviewDebounceTask extends TimerTask
{

    public final ReviewTextWatcher watcher;
    public final Editable text;

    public ReviewDebounceTask(ReviewTextWatcher watcher, Editable text) {
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public final void run() {
        watcher.timestamps[0] = System.currentTimeMillis();
        ((EditText) watcher.fragment.binding.contentBinding.reviewNote).getSelectionStart();
        final ReviewSaveTask saveTask = watcher.saveTask;
        saveTask.pendingText = text;
        watcher.service.submit(saveTask);
    }
}
