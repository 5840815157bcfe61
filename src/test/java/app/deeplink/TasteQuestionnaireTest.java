package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job M8: the questionnaire goes preferred style -> price range -> done, keeping the answers. */
@RunWith(RobolectricTestRunner.class)
public class TasteQuestionnaireTest {

    private static Fragment shown(TasteProfileQuestionnaireActivity screen) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theAnswersAreKeptThroughToTheEnd() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L)
                // The market's price range, as LoadPriceRangeWorker keeps it
                .putString("PREF_KEY_PRICE_RANGE", "{\"currency\": \"EUR\", \"defaults\": {\"minimum\": 10, \"maximum\": 60}, \"price_range\": {\"minimum\": 5, \"maximum\": 120}}").commit();
        TasteProfileQuestionnaireActivity screen = Robolectric.buildActivity(TasteProfileQuestionnaireActivity.class).setup().get();

        shown(screen).getView().findViewById(R.id.red).performClick();
        Fragment prices = shown(screen);
        assertTrue(prices instanceof TasteProfileQuestionnairePriceRangeFragment);
        assertNotNull(screen.preferredStyle);

        prices.getView().findViewById(R.id.confirm).performClick();
        Fragment done = shown(screen);
        assertTrue(done instanceof TasteProfileQuestionnaireCompleteFragment);
        assertEquals("EUR", screen.currency.getCurrencyCode());
        assertEquals(2, screen.numSeekBarThumbs);
        done.getView().findViewById(R.id.search_soltator).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
