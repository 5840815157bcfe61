package app.listeners;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.activities.IxdaTixFAQActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import app.database.AppDatabase;
import app.faq.FaqTopic;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job T9: the club's taste profile page loads the user's profile from the server and shows the liked style. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixTasteProfileTest {

    // The first row of the liked list: its style's name
    private static String likedStyle(IxdaTixTasteProfileFragment page) {
        RecyclerView section = page.getView().findViewById(R.id.recycler_view);
        if (section.getChildCount() == 0) {
            return null;
        }
        RecyclerView liked = (RecyclerView) ((android.view.ViewGroup) section.getChildAt(0)).getChildAt(0);
        return liked.getChildCount() == 0 ? null : ((TextView) liked.getChildAt(0).findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void theLikedStyleFromTheServerIsShown() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-preference-profile\": {"
                + "\"interested\": [{\"id\": 9101, \"objectId\": 9102, \"objectTypeId\": \"STYLE\"}],"
                + "\"uninterested\": [], \"wineTypes\": []}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 91L).commit();
        WineStyle style = new WineStyle(9102L);
        style.setName("Tuscan Red");
        AppDatabase.getWineStyleDao().insertOrReplace(style);

        Intent intent = new Intent().putExtra("wine_club_id", 63L)
                .putExtra("WINE_CLUB_FAQS", new ArrayList<>(Arrays.asList(FaqTopic.values())))
                .putExtra("SELECTED_WINE_CLUB_FAQ", FaqTopic.TASTE_PROFILE);
        IxdaTixFAQActivity screen = Robolectric.buildActivity(IxdaTixFAQActivity.class, intent).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.view_pager);
        IxdaTixTasteProfileFragment page = (IxdaTixTasteProfileFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("f" + pager.getAdapter().getItemId(1));
        for (int i = 0; i < 100 && !"Tuscan Red".equals(likedStyle(page)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(FaqTopic.TASTE_PROFILE, page.getArguments().getSerializable("SELECTED_WINE_CLUB_FAQ"));
        assertEquals("Tuscan Red", likedStyle(page));
        assertEquals("Tuscan Red", AppDatabase.getWineStyleDao().load(AppDatabase.getUserWinePreferenceDao().load(9101L).getObjectId()).getName());
    }
}
