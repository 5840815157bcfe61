package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.database.AppDatabase;
import app.session.TestBackend;
import app.ui2.BitmapStore;
import soltator.web.app.R;
import uo.PhotoCapturedEvent;

/** Job S3: retaking an unusable label's photo drops the old match and uploads the new photo for it. */
@RunWith(RobolectricTestRunner.class)
public class RetakeLabelTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRetakenPhotoReplacesTheOldScanAndIsUploaded() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 405L).commit();
        LabelScan scan = new LabelScan();
        scan.setId(4301L);
        scan.setUser_id(405L);
        scan.setProcessing_id("s3-old");
        scan.setMatch_status(MatchStatus.Unusable);
        AppDatabase.getLabelScanDao().insert(scan);
        UserVintage userVintage = new UserVintage();
        userVintage.setId(4302L);
        userVintage.setUser_id(405L);
        userVintage.setLocal_label_id(scan.getLocal_id());
        AppDatabase.getUserVintageDao().insert(userVintage);
        scan.setUser_vintage_id(userVintage.getLocal_id());
        scan.update();
        JsonObject created = new JsonObject();
        created.addProperty("status", "Created");
        created.addProperty("processing_id", "s3-" + scan.getLocal_id());
        JsonObject unusable = new JsonObject();
        unusable.addProperty("match_status", "UnusableBlurry");
        JsonObject seed = new JsonObject();
        seed.add("v/9.0.0/upload-image-file", created);
        seed.add("v/9.0.0/get-label?processing_id=s3-" + scan.getLocal_id(), unusable);
        TestBackend.get().seed(seed);

        CaptureCameraActivityForRetake retake = Robolectric.buildActivity(CaptureCameraActivityForRetake.class,
                new Intent().putExtra("local_label_id", scan.getLocal_id())).setup().get();
        File photo = BitmapStore.createImageFile();
        BitmapStore.writeBitmap(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), photo);
        EventBus.getDefault().post(new PhotoCapturedEvent(photo, false));
        ShadowLooper.idleMainLooper();
        retake.findViewById(R.id.scan_retake_use).performClick();

        for (int i = 0; i < 300 && scan.getMatch_status() != MatchStatus.UnusableBlurry; i++) {
            Thread.sleep(100);
            // The jobs change the session's copy of the scan: read it, don't reload it over them
            scan = AppDatabase.getLabelScanDao().load(scan.getLocal_id());
        }
        assertEquals("s3-" + scan.getLocal_id(), scan.getProcessing_id());
        assertNull(scan.getId());
        assertEquals(photo.getName(), scan.getImage_id());
        AppDatabase.getUserVintageDao().refresh(userVintage);
        assertNull(userVintage.getId());
        assertTrue(TestBackend.get().stored("v/9.0.0/upload-image-file").getAsJsonObject().get("length").getAsInt() > 0);
    }
}
