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

    /** Stores a new label scan for the user, matched to the vintage when one is given. */
    public static LabelScan createLabelScan(long userId, com.soltator.databasemanager.vivinomodels.Vintage vintage, String imageId) {
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(userId);
        labelScan.setImage_id(imageId);
        if (vintage != null) {
            labelScan.setVintage_id(vintage.getId());
            labelScan.setMatch_status(com.soltator.databasemanager.othermodels.MatchStatus.Matched);
        }
        AppDatabase.getLabelScanDao().insertOrReplace(labelScan);
        return labelScan;
    }

    /** Stores a copy of the scan as a new row with its own local id; a null scan gives an empty one. */
    public static LabelScan copyLabelScan(LabelScan source) {
        LabelScan copy = new LabelScan();
        if (source != null) {
            copy.setId(source.getId());
            copy.setImage_id(source.getImage_id());
            copy.setMatch_status(source.getMatch_status());
            copy.setProcessing_id(source.getProcessing_id());
            copy.setUpload_status(source.getUpload_status());
            copy.setVintage_id(source.getVintage_id());
            copy.setUser_id(source.getUser_id());
        }
        AppDatabase.getLabelScanDao().insert(copy);
        return copy;
    }
}
