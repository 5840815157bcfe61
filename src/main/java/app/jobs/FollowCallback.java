package app.jobs;

import errors.ErrorParser;

/**
 * A received response goes to ErrorParser. A thrown failure is dropped without logging.
 */
public final class FollowCallback implements z20.d_2<Void> {

	@Override public final void d(z20.b_2<Void> call, z20.a0_2<Void> response) {
		ErrorParser.handleResponse(response);
	}

	@Override public final void f(z20.b_2<Void> call, Throwable t) {
	}
}
