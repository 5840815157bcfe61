package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.activities.IxdaTixFAQActivity;
import com.soltator.marketsection.activities.IxdaTixFaqTest;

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
 * profile from the server and shows the liked style.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixTasteProfileTest {

    // The first row of the liked list on the page: its style's name
    private static String likedStyle(IxdaTixFAQActivity faq) {
        RecyclerView section = faq.findViewById(R.id.recycler_view);
        if (section == null || section.getChildCount() == 0) {
            return null;
        }
        RecyclerView liked = (RecyclerView) ((ViewGroup) section.getChildAt(0)).getChildAt(0);
        return liked.getChildCount() == 0 ? null : ((TextView) liked.getChildAt(0).findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void theLikedStyleFromTheServerIsShown() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-preference-profile\": {"
                + "\"interested\": [{\"id\": 9101, \"objectId\": 9102, \"objectTypeId\": \"STYLE\"}],"
                + "\"uninterested\": [], \"wineTypes\": []}}").getAsJsonObject());
        WineStyle style = new WineStyle(9102L);
        style.setName("Tuscan Red");
        AppDatabase.getWineStyleDao().insertOrReplace(style);

        IxdaTixFAQActivity faq = IxdaTixFaqTest.openTopic(IxdaTixFaqTest.signUpPreview(7911, 91), FaqTopic.TASTE_PROFILE);
        assertEquals(1, ((ViewPager2) faq.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(AppRun.await(() -> "Tuscan Red".equals(likedStyle(faq))));
        assertEquals(9102L, (long) AppDatabase.getUserWinePreferenceDao().load(9101L).getObjectId());
    }
}
