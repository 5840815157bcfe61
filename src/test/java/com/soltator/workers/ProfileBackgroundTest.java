package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import app.session.QueuedWork;
import app.session.TestBackend;

/** Job P6: a picked profile background is uploaded and shown from the server's copy; deleting it clears it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileBackgroundTest {

    private static WorkerParameters params(Data input) {
        return QueuedWork.params(UUID.randomUUID(), input);
    }

    @Test
    public void aPickedBackgroundIsUploadedAndKept() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/update-user-settings?user_id=7701\": "
                + "{\"id\": 7701, \"background_image\": {\"location\": \"//images.wineapp.example/users/backgrounds/7701.jpg\"}}}").getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 7701L).commit();
        File picked = new File(CoreApplication.instance.getCacheDir(), "picked_background.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Data input = new Data.Builder().putString("uri", Uri.fromFile(picked).toString()).build();
        assertEquals(ListenableWorker.Result.success(), new UpdateUserBackgroundImageWorker(CoreApplication.instance, params(input)).doWork());

        assertTrue(backend.stored("v/9.0.0/update-user-settings").getAsJsonObject().get("background_image").getAsString().length() > 0);
        assertEquals("https://images.wineapp.example/users/backgrounds/7701.jpg",
                CoreApplication.instance.getWinePreferences().getString("preference_profile_background", null));
    }

    @Test
    public void aMissingPictureFailsAndTheDeleteSucceeds() {
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 7701L).commit();
        assertEquals(ListenableWorker.Result.failure(), new UpdateUserBackgroundImageWorker(CoreApplication.instance, params(Data.EMPTY)).doWork());
        assertEquals(ListenableWorker.Result.success(), new DeleteUserBackgroundImageWorker(CoreApplication.instance, params(Data.EMPTY)).doWork());
    }
}
