package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.soltator.marketsection.activities.IxdaTixFAQActivity;
import com.soltator.marketsection.activities.IxdaTixFaqTest;
import com.soltator.profile.ProfileRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabase;
import app.faq.FaqTopic;
import app.session.TestBackend;
import app.session.AppRun;
import soltator.web.app.R;

/**
 * Job T9: the club FAQ's taste profile topic, opened from the sign-up preview, loads the user's
 * profile from the server and shows the liked style by its name from the server's style catalogue,
 * with the count of liked styles.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixTasteProfileTest {

    @After
    public void leaveTheCatalogueUnanswered() {
        // Other tests keep the styles they store: the server's style catalogue is unanswered again
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-styles-no-stream\": {\"$status\": 404, \"$body\": {}}}").getAsJsonObject());
    }

    @Test
    public void theLikedStyleFromTheServerIsShown() {
        // The server's style catalogue and the user's taste profile
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-styles-no-stream\": [{\"id\": 9102, \"name\": \"Tuscan Red\"}],"
                + "\"v/9.0.0/get-wine-preference-profile\": {"
                + "\"interested\": [{\"id\": 9101, \"objectId\": 9102, \"objectTypeId\": \"STYLE\"}],"
                + "\"uninterested\": [], \"wineTypes\": []}}").getAsJsonObject());

        IxdaTixFAQActivity faq = IxdaTixFaqTest.openTopic(IxdaTixFaqTest.signUpPreview(7911, 91), FaqTopic.TASTE_PROFILE);
        assertEquals(1, ((ViewPager2) faq.findViewById(R.id.view_pager)).getCurrentItem());
        // The liked style by its name, with the count of liked styles
        assertTrue(AppRun.await(() -> ProfileRun.shown(faq.getWindow().getDecorView()).contains("1 style\nTuscan Red\n")));
        assertEquals(9102L, (long) AppDatabase.getUserWinePreferenceDao().load(9101L).getObjectId());
    }
}
