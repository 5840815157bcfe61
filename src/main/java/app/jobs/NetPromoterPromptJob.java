package app.jobs;

import api.ApiComponent;
import com.soltator.jsonModels.NetPromoterPrompt;
import events.NetPromoterPromptEvent;
import prompts.NetPromoterPromptErrorEvent;

public final class NetPromoterPromptJob extends ApiJob {
	/**
	 * Holds the last prompt fetched. A failed run leaves the previous value in place.
	 */
	public static NetPromoterPrompt netPromoterPrompt;
	private static final long serialVersionUID = 6646915113415361061L;

	@SuppressWarnings("SameParameterValue") private static q5.n_2 createParams(int groupId) {
		q5.n_2 params = new q5.n_2(groupId);
		params.a();
		return params;
	}

	public NetPromoterPromptJob() {
		super(createParams(1));
	}

	@Override public final void f(int currentRunCount, Throwable throwable) {
		postEvent(new NetPromoterPromptErrorEvent(11));
	}

	@Override public final void g() throws Throwable {
		z20.a0_2 promptResponse = null;
		promptResponse = ((ApiComponent) com.google.android.play.core.appupdate.d_2.C(Y, ApiComponent.class))
				.getRestInterface()
				.getNetPromoterPrompt()
				.b();
		if (promptResponse.a()) {
			// Assigned before the event is posted, so listeners that read the field see the new
			// prompt.
			netPromoterPrompt = (NetPromoterPrompt) promptResponse.b;
			postEvent(new NetPromoterPromptEvent());
		}
	}

	@Override public final void c() {
	}
}
