package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.database.AppDatabase;
import app.jobs.UploadMenuImageJob;
import app.session.TestBackend;
import app.ui2.BitmapStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import soltator.web.app.R;

/** Job S5: a wine list photo is uploaded, its matches fetched, stored, and shown in the results; an empty photo is dropped. */
@RunWith(RobolectricTestRunner.class)
public class WineListScanTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aListPhotoIsMatchedOnTheServerAndItsWinesShown() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 406L).commit();
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-menu-image-file\": {\"id\": 5501},"
                + "\"v/9.0.0/get-menu-scan?menu_scan_id=5501\": {\"id\": 5501, \"matches\": [{\"id\": 1, \"line\": 3,"
                + " \"text\": \"Rioja Reserva 2019\", \"vintage\": {\"id\": 5502, \"year\": 2019}}]}}").getAsJsonObject());
        File photo = BitmapStore.createImageFile();
        BitmapStore.writeBitmap(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), photo);

        WineListScanActivity scan = Robolectric.buildActivity(WineListScanActivity.class,
                new Intent().putExtra("high_res_image", photo)).setup().get();
        scan.findViewById(R.id.cameraUseButton).performClick();
        Intent results = null;
        for (int i = 0; i < 300 && results == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            results = shadowOf(scan).getNextStartedActivity();
        }
        assertEquals(WineListResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(5501L, results.getLongExtra("MenuScanFull", 0));
        assertNotNull(AppDatabase.getVintageDao().load(5502L));
        assertNotNull(TestBackend.get().stored("v/9.0.0/upload-menu-image-file"));
    }

    @Test
    public void anEmptyListPhotoIsDroppedWithoutUpload() throws Throwable {
        String uploadPath = "/v/9.0.0/upload-menu-image-file";
        // Nothing uploaded yet in this test
        new OkHttpClient().newCall(new Request.Builder().url(TestBackend.get().baseUrl() + uploadPath).delete().build()).execute().close();
        File empty = BitmapStore.createImageFile();
        new UploadMenuImageJob(empty, 0, 0).onRun();
        assertFalse(empty.exists());
        assertNull(TestBackend.get().stored(uploadPath));
    }
}
