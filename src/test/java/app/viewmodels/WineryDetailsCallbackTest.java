package app.viewmodels;

import static org.junit.Assert.assertEquals;

import android.widget.ViewFlipper;

import com.google.gson.JsonParser;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.views.databinding.OfflineScreenBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job W3: a winery link opens the winery page, which stores the winery and, once its wines are loaded, shows its header; a failed load shows the offline message. */
@RunWith(RobolectricTestRunner.class)
public class WineryDetailsCallbackTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // The wines job's main-thread event must be delivered before the next test resets the looper.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWineryLinkShowsTheWinery() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-winery?winery_id=7301\": {\"id\": 7301, \"name\": \"Casa Uno\", \"seo_name\": \"casa-uno\"},"
                + "\"v/9.0.0/get-winery-wines?winery_id=7301&include_all=true&offset=0\": [{\"id\": 7302, \"name\": \"Casa Uno Tinto\"}]}")
                .getAsJsonObject());
        WineryDetailsActivity winery = (WineryDetailsActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wineries/7301"));
        AppRun.await(() -> ((ViewFlipper) winery.views.flipper).getDisplayedChild() == 1);

        assertEquals(1, ((ViewFlipper) winery.views.flipper).getDisplayedChild());
        assertEquals("Casa Uno", winery.views.wineryNameTextView.getText().toString());
        assertEquals("casa-uno", AppDatabase.getWineryDao().load(7301L).getSeo_name());
    }

    /** An answer without a winery is an error: the page shows the connectivity message. */
    @Test
    public void aFailedLoadShowsTheOfflineMessage() {
        TestBackend.get();
        WineryDetailsActivity winery = (WineryDetailsActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wineries/7309"));
        AppRun.await(() -> ((ViewFlipper) winery.views.flipper).getDisplayedChild() == 2);

        assertEquals(2, ((ViewFlipper) winery.views.flipper).getDisplayedChild());
        assertEquals(winery.getString(R.string.networkconnectivity_title),
                ((OfflineScreenBinding) winery.views.offlineScreen).txtErrorMessage.getText().toString());
    }
}
