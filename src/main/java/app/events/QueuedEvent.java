package app.events;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import org.greenrobot.eventbus.EventBus;

/**
 * An event that the code hands to the job manager instead of the event bus: when its turn comes
 * it is posted on the event bus, so it reaches subscribers after the jobs queued before it.
 */
public abstract class QueuedEvent extends Job {
    protected QueuedEvent() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        EventBus.getDefault().post(this);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
