/*
 * Holds the RemoteConfigHelper, the Firebase Performance trace and the context that a completing
 * task needs, so the trace measures the task up to its completion.
 */
package app.ui2;

import android.content.Context;

import com.google.firebase.perf.metrics.Trace;

import app.dispatch3.DispatchRunnable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Completion listener that always stops the trace. Only when task.isSuccessful() is true does it call
 * FirebaseRemoteConfig.activate() and start DispatchRunnable type 22 on a new thread.
 */
public final class TraceStopListener implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        RemoteConfigHelper remoteConfigHelper = configHelper;
        Trace trace = this.trace;
        Context context = this.context;
        // getClass() throws NullPointerException if no helper was given, and it does so before the
        // trace is stopped.
        remoteConfigHelper.getClass();
        // The trace is stopped before the success check, so a failed or cancelled task still ends
        // its trace.
        trace.stop();
        if (task.isSuccessful()) {
            FirebaseRemoteConfig.getInstance().activate();
            // The thread starts right after activate() is called and does not wait for the Task
            // that activate() returns.
            new Thread(new DispatchRunnable(22, remoteConfigHelper, context)).start();
        }
    }

    public TraceStopListener(RemoteConfigHelper remoteConfigHelper, Trace trace, Context context) {
        configHelper = remoteConfigHelper;
        this.trace = trace;
        this.context = context;
    }

    public final Context context;
    public final Trace trace;
    public final RemoteConfigHelper configHelper;
}
