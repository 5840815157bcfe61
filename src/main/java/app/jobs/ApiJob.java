/*
 * Base for the queued network jobs. Its constructors turn a priority and group tag into job-queue
 * Params, and subclasses implement onRun, using api() for REST calls and postEvent() to report
 * results on the default EventBus. The inherited retry rule cancels on any Exception, which is how
 * a failed run reaches a subclass's onCancel. enqueue() adds further jobs to the JobManager
 * obtained from the Hilt JobComponent entry point.
 */
package app.jobs;

import android.util.Log;
import api.JobComponent;
import com.soltator.retrofit.SoltatorGoRestInterface;
import rest.RestClient;

import java.io.IOException;
import dagger.hilt.EntryPoints;
import org.greenrobot.eventbus.EventBus;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.birbit.android.jobqueue.Job;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ApiJob extends Job {

	public static final String TAG = ApiJob.class.getSimpleName();

	/**
	 * The int goes to new Params(int), which takes it as the job's priority. The tag becomes the
	 * group, so jobs sharing a tag run one after another, and none starts without network.
	 */
	public ApiJob(int groupId, String tag) {
		super(createParams(groupId, tag));
	}

	public ApiJob(String tag) {
		super(createTimedParams(tag));
	}

	public ApiJob(final Params params) {
		super(params);
	}

	public ApiJob() {
		super(noParams());
	}

	private static Params createParams(int groupId, String tag) {
		Params params = new Params(groupId);
		params.requireNetwork();
		params.groupBy(tag);
		return params;
	}

	/**
	 * Works like createParams but with a fixed priority of 2 and a 3000 ms delay before the first
	 * run.
	 */
	private static Params createTimedParams(String tag) {
		Params timedParams = new Params(2);
		timedParams.requireNetwork();
		timedParams.groupBy(tag);
		timedParams.delayInMs(3000);
		return timedParams;
	}

	// The no-argument constructor is not meant to be used and always fails.
	private static Params noParams() {
		throw new NullPointerException();
	}

	public static SoltatorGoRestInterface api() {
		return RestClient.getSoltatorGoRestInterface();
	}

	public static void postEvent(Object event) {
		EventBus.getDefault().post(event);
	}

	@Override
	public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int executionRunCount, int executionMaxRuns) {
		// Every Exception, IOException included, is reported and answered with RetryConstraint.CANCEL.
		if (throwable instanceof IOException) {
			Log.w(TAG, "IOException caught - cancel request as it makes no sense to retry");
			FirebaseCrashlytics.getInstance().recordException(throwable);
			return RetryConstraint.CANCEL;
		}
		else if (throwable instanceof Exception) {
			Log.w(TAG, "Exception caught - cancel request as it makes no sense to retry");
			FirebaseCrashlytics.getInstance().recordException(throwable);
			return RetryConstraint.CANCEL;
		}
		// Only throwables that are not Exceptions, such as Errors, get this far. Once the run
		// count reaches the maximum, the job is cancelled.
		if (executionRunCount >= executionMaxRuns) {
			return RetryConstraint.CANCEL;
		}
		RetryConstraint retryConstraint = new RetryConstraint(true);
		// The delay doubles with each run: run 1 waits 2^0 × 1000 = 1000 ms, run 2 waits 2000 ms
		// and run 3 waits 4000 ms. It is applied to the whole group, so later jobs with the same
		// tag wait too.
		retryConstraint.setNewDelayInMs((long) Math.pow(2, Math.max(0, executionRunCount - 1)) * 1000L);
		retryConstraint.setApplyNewDelayToGroup(true);
		return retryConstraint;
	}

	public final void enqueue(ApiJob job) {
		JobComponent component = (JobComponent) EntryPoints.get(getApplicationContext(), JobComponent.class);
		// Queues the given job, not this one, on the shared JobManager without blocking the
		// caller.
		component.getJobManager().addJobInBackground(job);
	}

	@Override public void onCancel(int currentRunCount, Throwable throwable) {

	}

	@Override public void onRun() throws Throwable {

	}

	@Override public void onAdded() {

	}
}
