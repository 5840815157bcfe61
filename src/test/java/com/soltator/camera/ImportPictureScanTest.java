package com.soltator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.camera.ScanSource;
import app.database.AppDatabase;
import app.session.TestBackend;
import app.ui2.BitmapStore;

/** Job S4: a photo picked from the gallery is copied in and saved as a label scan of the user. */
@RunWith(RobolectricTestRunner.class)
public class ImportPictureScanTest {

    private ImportPictureActivity open() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 404L).commit();
        Intent intent = new Intent(CoreApplication.instance, ImportPictureActivity.class).putExtra("mode", ScanSource.SINGLE);
        return Robolectric.buildActivity(ImportPictureActivity.class, intent).setup().get();
    }

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPickedPhotoIsSavedAsTheUsersLabelScan() throws Exception {
        File picked = new File(CoreApplication.instance.getCacheDir(), "gallery-s4.jpg");
        BitmapStore.writeBitmap(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), picked);
        ImportPictureActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        UserVintage scanned = AppDatabase.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(404L))
                .orderDesc(UserVintageDao.Properties.Local_id).limit(1).unique();
        LabelScan scan = AppDatabase.getLabelScanDao().load(scanned.getLocal_label_id());
        File copy = new File(Uri.parse(scan.getImage_id()).getPath());
        assertEquals(picked.length(), copy.length());
        assertTrue(copy.getAbsolutePath().startsWith(BitmapStore.getImagesPath()));
    }

    @Test
    public void aCancelledPickSavesNothing() {
        long scans = AppDatabase.getLabelScanDao().count();
        ImportPictureActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(scans, AppDatabase.getLabelScanDao().count());
    }
}
