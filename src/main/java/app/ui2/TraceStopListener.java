package app.ui2;

import android.content.Context;

import com.google.firebase.perf.metrics.Trace;

import app.dispatch3.DispatchRunnable;

/**
 * Completion listener that always stops the trace. Only when task.r() is true does it call
 * nd.b_2.c().a() and start DispatchRunnable type 22 on a new thread.
 */
public final class TraceStopListener implements g9.f_2 {
    @Override
    public final void onComplete(g9.l_2 task) {
        RemoteConfigHelper remoteConfigHelper = configHelper;
        Trace trace = this.trace;
        Context context = this.context;
        remoteConfigHelper.getClass();
        trace.stop();
        if (task.r()) {
            nd.b_2.c().a();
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
