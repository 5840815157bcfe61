/*
 * Handles every edit to the note field. During a change it cancels the pending debounce and
 * records the mention being typed. After the change it enforces the 520-character limit, schedules
 * the debounce task 250 ms ahead, refreshes the mention popup, posts the text to the view model
 * and updates the counter.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.layout.ChipScreenBinding;

import com.google.android.material.chip.Chip;

import java.util.Timer;
import java.util.concurrent.ExecutorService;

public final class ReviewTextWatcher implements TextWatcher {

    public final DecimalReviewFragment fragment;
    /**
     * The one-element timestamp array shared with the fragment. ReviewDebounceTask writes it
     * through this field.
     */
    public final long[] timestamps;
    public final ReviewSaveTask saveTask;
    public final ExecutorService service;

    public ReviewTextWatcher(DecimalReviewFragment fragment, long[] timestamps, ReviewSaveTask saveTask, ExecutorService service) {
        this.fragment = fragment;
        this.timestamps = timestamps;
        this.saveTask = saveTask;
        this.service = service;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String reviewText = fragment.getReviewText();
        // Example: a paste that brings the plain text to 530 characters is cut to 520.
        // truncateText keeps the watcher off while it does so, so this call is not re-entered.
        if (reviewText.length() > 520) {
            fragment.truncateText(520);
            // The note now holds the truncated text, which the rest of this call goes on with.
            editable = ((EditText) fragment.binding.contentBinding.reviewNote).getText();
            reviewText = fragment.getReviewText();
        }
        // process the text only once typing pauses for 250 ms
        fragment.timer = new Timer();
        fragment.timer.schedule(new ReviewDebounceTask(this, editable), 250L);
        fragment.mentionHelper.refresh(fragment.getActivity());
        // postValue hands the text to the main thread, so observers see it after this call
        // returns, not during it.
        fragment.viewModel.reviewText.postValue(reviewText);
        fragment.updateRemainingCount();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (fragment.timer != null) {
            fragment.timer.cancel();
        }
        // The mention being typed: the text from the last '@' while no space or line break follows it.
        if (charSequence != null) {
            String text = charSequence.toString();
            // Example: "nice @ann" gives "@ann", while "nice @ann x", or text without any '@',
            // gives null.
            int at = text.lastIndexOf('@');
            String token = at >= 0 ? text.substring(at) : null;
            fragment.currentUser.username = token != null && token.indexOf(' ') < 0 && token.indexOf('\n') < 0 ? token : null;
        }
        try {
            // An '@' as the last character checks a chip in the footer binding. Any exception
            // thrown by that lookup is ignored.
            if (charSequence != null && charSequence.length() > 0 && charSequence.charAt(charSequence.length() - 1) == '@') {
                ((Chip) ((ChipScreenBinding) fragment.binding.footerBinding.primaryContent).chipView).setChecked(true);
            }
            return;
        }
        catch (Exception ignored) {
            return;
        }
    }
}
