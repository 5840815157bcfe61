package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import com.soltator.CoreApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.camera.ScanSource;
import app.session.TestBackend;
import app.ui2.BitmapStore;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import soltator.web.app.R;

/** Job S6: an unmatched list photo can be retaken (scan dropped on the server, camera reopened) or explained. */
@RunWith(RobolectricTestRunner.class)
public class UnmatchedListPreviewTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void retakeDropsTheScanOnTheServerAndReopensTheListCamera() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        String scanPath = "v/9.0.0/delete-menu-scan";
        // The server holds the unmatched scan until the app drops it
        new OkHttpClient().newCall(new Request.Builder().url(TestBackend.get().baseUrl() + "/" + scanPath)
                .put(RequestBody.create("{\"id\": 5601}", MediaType.get("application/json"))).build()).execute().close();
        File photo = BitmapStore.createImageFile();
        BitmapStore.writeBitmap(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), photo);
        UnmatchedMenuPreviewActivity preview = Robolectric.buildActivity(UnmatchedMenuPreviewActivity.class,
                new Intent().putExtra("menu_id", 5601).putExtra("image", photo)).setup().get();

        preview.findViewById(R.id.oopsNotWineLabel_txt).performClick();
        assertEquals(AboutWineListScannerActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        preview.findViewById(R.id.cameraRetakeImg).performClick();
        Intent camera = shadowOf(preview).getNextStartedActivity();
        assertEquals(CaptureCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(ScanSource.WINE_LIST, camera.getSerializableExtra("arg_mode"));
        assertTrue(preview.isFinishing());
        for (int i = 0; i < 100 && TestBackend.get().stored(scanPath) != null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNull(TestBackend.get().stored(scanPath));
    }
}
