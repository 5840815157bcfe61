/*
 * Deletes a label scan on the server and then locally. The server call uses the scan's server id,
 * or its processing id when no id is set.
 */
package app.jobs;

import android.text.TextUtils;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import app.database.AppDatabase;

import java.util.Objects;

public final class DeleteLabelScanJob extends QueuedJob {
	public final long localScanId;

	public DeleteLabelScanJob(LabelScan labelScan) {
		super("queue1", 11);
		this.localScanId = labelScan.getLocal_id();
	}

	@Override public final void onRun() throws Throwable {
		LabelScan labelScan = AppDatabase.getLabelScanDao().load(localScanId);

		Objects.toString(labelScan);

		if (labelScan != null) {
			if (labelScan.getId() != null) {
				api().deleteLabel(String.valueOf(labelScan.getId())).execute();
			} else if (!TextUtils.isEmpty(labelScan.getProcessing_id())) {
				api().deleteLabel(labelScan.getProcessing_id()).execute();
			}
			// Runs only after the server call returns, so a throwing call leaves the local row in
			// place. A missing row skips both steps.
			labelScan.delete();
		}
	}
}
