package app.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Mode;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Date;

import app.camera.ImageSaver;
import app.camera.ScanSource;
import app.database.AppDatabase;
import app.session.TestBackend;
import app.ui2.BitmapStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job S8: a bottle captured in compare mode joins the compare list; changing the year of a compared bottle
 * creates that vintage on the server and relinks the scan and the user's wine.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCompareYearTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPickedYearBecomesTheComparedBottlesVintage() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 408L).commit();
        Vintage scanned = new Vintage();
        scanned.setId(8801L);
        scanned.setWine_id(8800L);
        scanned.setYear("2012");
        AppDatabase.getVintageDao().insertOrReplace(scanned);
        LabelScan scan = new LabelScan();
        scan.setUser_id(408L);
        scan.setVintage_id(8801L);
        AppDatabase.getLabelScanDao().insert(scan);
        UserVintage userVintage = new UserVintage();
        userVintage.setId(880200L + scan.getLocal_id());
        userVintage.setUser_id(408L);
        userVintage.setLocal_label_id(scan.getLocal_id());
        AppDatabase.getUserVintageDao().insert(userVintage);
        QuickCompare compare = new QuickCompare(null, userVintage.getLocal_id(), scan.getLocal_id(), new Date());
        long compareId = AppDatabase.getQuickCompareDao().insert(compare);
        JsonObject created = new JsonObject();
        created.addProperty("id", 8803L);
        created.addProperty("year", "2015");
        JsonObject seed = new JsonObject();
        seed.add("v/9.0.0/create-new-vintage?wine_id=8800&year=2015", created);
        TestBackend.get().seed(seed);

        // Nothing sent yet in this run
        new OkHttpClient().newCall(new Request.Builder().url(TestBackend.get().baseUrl() + "/v/9.0.0/change-vintage-user-vintage")
                .delete().build()).execute().close();

        CompareWinesActivity compareScreen = Robolectric.buildActivity(CompareWinesActivity.class).setup().get();
        compareScreen.onSelectVintage(compareId);
        Intent picker = shadowOf(compareScreen).getNextStartedActivityForResult().intent;
        assertEquals(SelectVintageActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(compareScreen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("local_wine_id", picker.getLongExtra("local_wine_id", 0)).putExtra("vintage_year", "2015"));

        JsonElement sent = null;
        for (int i = 0; i < 300 && sent == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            sent = TestBackend.get().stored("v/9.0.0/change-vintage-user-vintage");
        }
        assertEquals(8803L, sent.getAsJsonObject().get("vintage_id").getAsLong());
        AppDatabase.getLabelScanDao().refresh(scan);
        assertEquals(Long.valueOf(8803L), scan.getVintage_id());
    }

    @Test
    public void aCompareModeCaptureJoinsTheCompareListWithoutAUserVintage() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 416L).commit();
        long userVintages = AppDatabase.getUserVintageDao().count();
        File photo = BitmapStore.createImageFile();
        BitmapStore.writeBitmap(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888), photo);
        ImageSaver.saveCapture(photo, ScanSource.QUICK_COMPARE, Mode.LISTED);
        assertEquals(userVintages, AppDatabase.getUserVintageDao().count());

        CompareWinesActivity compareScreen = Robolectric.buildActivity(CompareWinesActivity.class).setup().get();
        QuickCompare last = compareScreen.adapter.items.get(compareScreen.adapter.items.size() - 1);
        assertEquals("file://" + photo.getAbsolutePath(), last.getLabelScan().getImage_id());
        assertNull(last.getUserVintage());
    }
}
