/*
 * Fetches the net promoter prompt and publishes it through the static netPromoterPrompt field. On
 * success it posts NetPromoterPromptEvent so subscribers can read that field; otherwise it posts
 * NetPromoterPromptErrorEvent(11).
 */
package app.jobs;

import api.ApiComponent;
import com.soltator.jsonModels.NetPromoterPrompt;
import events.NetPromoterPromptEvent;
import prompts.NetPromoterPromptErrorEvent;
import dagger.hilt.EntryPoints;
import retrofit2.Response;
import com.birbit.android.jobqueue.Params;

public final class NetPromoterPromptJob extends ApiJob {
	public static NetPromoterPrompt netPromoterPrompt;
	private static final long serialVersionUID = 6646915113415361061L;

	@SuppressWarnings("SameParameterValue") private static Params createParams(int groupId) {
		Params params = new Params(groupId);
		params.requireNetwork();
		return params;
	}

	public NetPromoterPromptJob() {
		super(createParams(1));
	}

	@Override public final void onCancel(int currentRunCount, Throwable throwable) {
		// Also reached when execute() throws, since ApiJob cancels on any Exception, so
		// subscribers get the error event in that case too.
		postEvent(new NetPromoterPromptErrorEvent(11));
	}

	@Override public final void onRun() throws Throwable {
		Response promptResponse = null;
		// Uses the rest interface from the Hilt ApiComponent rather than api().
		promptResponse = ((ApiComponent) EntryPoints.get(getApplicationContext(), ApiComponent.class))
				.getRestInterface()
				.getNetPromoterPrompt()
				.execute();
		if (promptResponse.isSuccessful()) {
			netPromoterPrompt = (NetPromoterPrompt) promptResponse.body();
			postEvent(new NetPromoterPromptEvent());
		} else {
			postEvent(new NetPromoterPromptErrorEvent(11));
		}
	}

	@Override public final void onAdded() {
	}
}
