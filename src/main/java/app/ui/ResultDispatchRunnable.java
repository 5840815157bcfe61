/*
 * Loads vintages on whichever thread runs it. On success it hands the task to the activity's UI
 * thread, as long as the fragment still has an activity and that activity isn't finishing.
 */
package app.ui;

import android.app.Activity;

import app.callbacks.LoadCallback;
import app.soldalin.WorthTastingBand;

import java.io.IOException;

public final class ResultDispatchRunnable implements Runnable {
    public final ProfileFragment2 fragment;
    public final WorthTastingBand task;

    public ResultDispatchRunnable(final ProfileFragment2 fragment, final WorthTastingBand task) {
        this.fragment = fragment;
        this.task = task;
    }

    /**
     * Synchronized on this runnable, so two threads running the same instance load one after the
     * other.
     */
    @Override
    public synchronized void run() {
        try {
            task.loadVintages(new LoadCallback() {
                @Override
                public final void onSuccess() {
                    if (fragment.getActivity() != null) {
                        if (!fragment.getActivity().isFinishing()) {
                            final Activity activity = ResultDispatchRunnable.this.fragment.getActivity();
                            final WorthTastingBand task = ResultDispatchRunnable.this.task;
                            activity.runOnUiThread(new androidx.activity.TaskRunnable(task, 26));
                        }
                    }
                }

                // Reported load errors are ignored, as is an IOException thrown by loadVintages
                // itself, so a failure leaves the UI untouched.
                @Override
                public final void onError() {
                }
            });
        } catch (IOException ignored) {
        }
    }
}
