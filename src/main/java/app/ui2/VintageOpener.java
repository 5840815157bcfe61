package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * Opens the vintage page, for a user's own vintage (with its label scan) or for a plain vintage.
 */
public final class VintageOpener {
    private final Long vintageId;
    private final Long localLabelId;
    private final Long localUserVintageId;

    public VintageOpener(UserVintage userVintage) {
        this.vintageId = userVintage.getVintage_id();
        this.localLabelId = userVintage.getLocal_label_id();
        this.localUserVintageId = userVintage.getLocal_id();
    }

    /** The label scan's local id may be null; fromScan is not needed to open the page. */
    public VintageOpener(Vintage vintage, Long localLabelId, boolean fromScan) {
        this.vintageId = vintage.getId();
        this.localLabelId = localLabelId;
        this.localUserVintageId = null;
    }

    // The same extras the rating reminder opens the page with
    public void open() {
        Context context = CoreApplication.instance;
        Intent intent = new Intent(context, VintageDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (vintageId != null) {
            intent.putExtra("VINTAGE_ID", vintageId);
        }
        if (localLabelId != null) {
            intent.putExtra("local_label_id", localLabelId);
        }
        if (localUserVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        context.startActivity(intent);
    }
}
