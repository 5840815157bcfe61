package app.jobs;

import android.util.Log;
import api.JobComponent;
import com.soltator.retrofit.SoltatorGoRestInterface;
import rest.RestClient;

import java.io.IOException;

public class ApiJob extends q5.i_2 {

	public static final String TAG = ApiJob.class.getSimpleName();

	public ApiJob(int groupId, String tag) {
		super(createParams(groupId, tag));
	}

	public ApiJob(String tag) {
		super(createTimedParams(tag));
	}

	public ApiJob(final q5.n_2 params) {
		super(params);
	}

	public ApiJob() {
		super(noParams());
	}

	private static q5.n_2 createParams(int groupId, String tag) {
		q5.n_2 params = new q5.n_2(groupId);
		params.a();
		params.b = tag;
		return params;
	}

	private static q5.n_2 createTimedParams(String tag) {
		q5.n_2 timedParams = new q5.n_2(2);
		timedParams.a();
		timedParams.b = tag;
		timedParams.e = 3000;
		return timedParams;
	}

	// The no-argument constructor is not meant to be used and always fails.
	private static q5.n_2 noParams() {
		throw new NullPointerException();
	}

	public static SoltatorGoRestInterface api() {
		return RestClient.getSoltatorGoRestInterface();
	}

	public static void postEvent(Object event) {
		a20.b_2.b().g(event);
	}

	@Override
	public q5.o_2 i(Throwable throwable, int executionRunCount, int executionMaxRuns) {
		// Every Exception, IOException included, is reported and answered with q5.o_2.e.
		if (throwable instanceof IOException) {
			Log.w(TAG, "IOException caught - cancel request as it makes no sense to retry");
			vb.e_2.a().c(throwable);
			return q5.o_2.e;
		}
		else if (throwable instanceof Exception) {
			Log.w(TAG, "Exception caught - cancel request as it makes no sense to retry");
			vb.e_2.a().c(throwable);
			return q5.o_2.e;
		}
		// The backoff below is reached only for throwables that are not Exceptions, and only while
		// runs remain.
		if (executionRunCount >= executionMaxRuns) {
			return q5.o_2.e;
		}
		q5.o_2 retryConstraint = new q5.o_2(true);
		// Delay in milliseconds is 2^max(0, runCount - 1) * 1000. Runs 0 and 1 give 1000, run 2
		// gives 2000 and run 3 gives 4000.
		retryConstraint.b = (long) Math.pow(2, Math.max(0, executionRunCount - 1)) * 1000L;
		retryConstraint.c = true;
		return retryConstraint;
	}

	public final void enqueue(ApiJob job) {
		JobComponent component = (JobComponent) com.google.android.play.core.appupdate.d_2.C(Y, JobComponent.class);
		component.getJobManager().a(job);
	}

	@Override public void f(int currentRunCount, Throwable throwable) {

	}

	@Override public void g() throws Throwable {

	}

	@Override public void c() {

	}
}
