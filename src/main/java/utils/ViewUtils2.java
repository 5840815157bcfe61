package utils;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.jsonModels.ErrorResponse;

import app.database.AppDatabase;
import app.util.ErrorParser;
import retrofit2.Response;

/**
 * Small helpers of the sign-in and scan screens: the error body of a failed call, and a new
 * stored label scan.
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    public static ErrorResponse parseErrorResponse(Response<?> response) {
        return ErrorParser.parseErrorResponse(response);
    }

    /** Stores a new label scan for the user; its local id is set once it is stored. */
    public static LabelScan createLabelScan(long userId, Long id, String imageId) {
        LabelScan labelScan = new LabelScan();
        labelScan.setId(id);
        labelScan.setUser_id(userId);
        labelScan.setImage_id(imageId);
        AppDatabase.getLabelScanDao().insertOrReplace(labelScan);
        return labelScan;
    }
}
