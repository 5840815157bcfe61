/*
 * Deletes a label on the server, addressing it by its numeric id when labelId is set and otherwise
 * by processingId; with neither set, the run does nothing.
 */
package app.jobs;

import android.text.TextUtils;

public final class DeleteLabelJob extends QueuedJob {

	public final Long labelId;
	public final String processingId;

	public DeleteLabelJob(Long labelId, String processingId) {
		super("queue1", 11);
		this.labelId = labelId;
		this.processingId = processingId;
	}

	@Override public final void onRun() throws Throwable {
		if (labelId != null) {
			api().deleteLabel(String.valueOf(labelId)).execute();
		} else if (!TextUtils.isEmpty(processingId)) {
			api().deleteLabel(processingId).execute();
		}
	}
}
