/*
 * Turns a saved photo into database records and events: it stores a WineImage and a LabelScan for
 * the file, then a UserVintage for SINGLE or a QuickCompare for QUICK_COMPARE, and returns early
 * for any other source. It then asks for text recognition if the remote config names an OCR
 * source. It posts an OcrResultEvent carrying the text, or null when OCR is off, fails or throws,
 * and a LabelImageSavedEvent carrying the new row id. CameraInterface calls it from its background
 * thread.
 */
package app.camera;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import app.database.AppDatabase;
import app.ui2.BitmapStore;
import app.ui2.ImageScanner;
import app.ui2.RemoteConfigHelper;

import events.LabelImageSavedEvent;
import events.OcrResultEvent;
import app.events.VintageAddedEvent;
import org.greenrobot.eventbus.EventBus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ImageSaver {

    public static void saveCapture(File image, final ScanSource source, final Mode mode) {
        WineImage wineImage = new WineImage();
        wineImage.setLocation("file://" + image.getAbsolutePath());
        // Built from BitmapStore.getImagesPath() and the file name rather than from the absolute
        // path.
        wineImage.setVariation_large(Uri.parse("file://" + BitmapStore.getImagesPath() + image.getName()));
        AppDatabase.getWineImageDao().insert(wineImage);

        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(CoreApplication.getCurrentUserId());
        labelScan.setImage_id(wineImage.getLocation());
        AppDatabase.getLabelScanDao().insertOrReplace(labelScan);

        // Every path that goes past the branch below assigns this from an insert, and both events
        // carry it.
        long id = 0;
        if (source == ScanSource.SINGLE) {
            UserVintage userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setCreated_at(new Date());
            userVintage.setScanned_at(new Date());
            userVintage.setLocal_label_id(labelScan.getLocal_id());
            id = AppDatabase.getUserVintageDao().insert(userVintage);
            // The event carries the vintage's local id, not the returned id.
            EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
        } else if (source == ScanSource.QUICK_COMPARE) {
            QuickCompare quickCompare = new QuickCompare(null, null, labelScan.getLocal_id(), new Date());
            id = AppDatabase.getQuickCompareDao().insert(quickCompare);
        } else return;

        try {
            RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
            String ocrSource = remoteConfigHelper.getString("client_ocr_source");
            // An empty value means OCR is off: the exception is only recorded, and the result
            // carries null text.
            if ("".equals(ocrSource)){
                FirebaseCrashlytics.getInstance().recordException(new Throwable("Google Vision tweak is off"));
                EventBus.getDefault().post(new OcrResultEvent(image, id, source, null));
            } else {
                FirebaseCrashlytics.getInstance().log("GoogleVisionHelper");
                // id is reassigned above, so the anonymous callback needs final copies.
                final long requestId = id;
                final File photoFile = image;
                ImageScanner.recognizeText(CoreApplication.instance, Uri.fromFile(image), new ImageScanner.Callback() {
                    @Override
                    public void onTextRecognized(String text) {
                        EventBus.getDefault().post(new OcrResultEvent(photoFile, requestId, source, text));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Objects.toString(e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        EventBus.getDefault().post(new OcrResultEvent(photoFile, requestId, source, null));
                    }
                });
            }
        } catch (Exception e) {
            Log.e("ImageSaver", "Exception: " + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            EventBus.getDefault().post(new OcrResultEvent(image, id, source, null));
        }

        // Posted on every path that reaches the OCR step.
        EventBus.getDefault().post(new LabelImageSavedEvent(id, image));
    }
}
