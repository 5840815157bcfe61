/*
 * Drives the taste questionnaire from a wine club sign-up link. With the shop onboarding tweak on
 * and signal types, a club and the market's price range in place, the user joins the club, opens
 * the FAQ's taste profile topic, picks red and confirms the price step. The test then checks the
 * completion message and the wine preference the backend received. shown settles the main looper
 * before looking up the current step's fragment, and sentWineType pulls the first wine type out of
 * the last stored create-wine-preference body.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.marketsection.activities.IxdaTixFAQActivity;
import com.soltator.marketsection.activities.IxdaTixFaqTest;
import com.soltator.marketsection.activities.IxdaTixMainActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.faq.FaqTopic;
import app.session.AppRun;
import app.session.TestBackend;
import app.ui2.RemoteConfigHelper;
import app.ui2.TweaksOverrideStore;
import soltator.web.app.R;

/**
 * Job M8: while the shop onboarding runs, the club FAQ's taste profile page opens the taste
 * questionnaire; the answered style reaches the server as the user's wine type rating.
 */
@RunWith(RobolectricTestRunner.class)
public class TasteQuestionnaireTest {

    private static Fragment shown(TasteProfileQuestionnaireActivity screen) {
        // Idling first lets pending fragment transactions commit, so the lookup sees the step that
        // was just navigated to.
        AppRun.idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // The wine type rating of the last preference the server got, or null
    private static JsonObject sentWineType() {
        JsonElement sent = TestBackend.get().stored("v/9.0.0/create-wine-preference");
        // No body yet, a body without wineTypes, or an empty array all give null, so an awaiting
        // caller keeps polling instead of throwing.
        if (sent == null || !sent.getAsJsonObject().has("wineTypes") || sent.getAsJsonObject().getAsJsonArray("wineTypes").isEmpty()) {
            return null;
        }
        return sent.getAsJsonObject().getAsJsonArray("wineTypes").get(0).getAsJsonObject();
    }

    @Test
    public void theAnsweredStyleIsSentAsTheUsersWineType() {
        // The server has the shop onboarding's signals on, and the campaign is switched on
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-signal-types\": ["
                + "{\"name\": \"UWP_WINE_POS\", \"active\": true}, {\"name\": \"UWP_WINE_NEG\", \"active\": true},"
                + "{\"name\": \"UWP_WINE_TYPE\", \"active\": true}, {\"name\": \"UWP_REGIONAL_STYLE_NEG\", \"active\": true},"
                + "{\"name\": \"UWP_GRAPE_TYPE_NEG\", \"active\": true}, {\"name\": \"UWP_WINE_PRICE\", \"active\": true}],"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 98, \"options\": [{\"position\": 0, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": []}").getAsJsonObject());
        SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
        // The override is stored before the cached RemoteConfigHelper instance is dropped, so no
        // helper made before the override stays in use.
        new TweaksOverrideStore(preferences).saveOverrides(Map.of("shop_onboarding", "1"));
        RemoteConfigHelper.instance = null;
        // The market's price range, as LoadPriceRangeWorker keeps it
        preferences.edit().putString("PREF_KEY_PRICE_RANGE", "{\"currency\": \"EUR\", \"defaults\": {\"minimum\": 10, \"maximum\": 60},"
                + " \"price_range\": {\"minimum\": 5, \"maximum\": 120}}").commit();
        AppRun.signIn(7981L, "m8@mail.example");
        // The app's next start, as a signed-in user, asks for the signal types
        AppRun.follow(AppRun.launch(AppRun.launcher()), MainActivity.class);
        // Club id 98 in the link is the seeded get-wine-clubs entry, which has a single option of
        // six bottles.
        IxdaTixMainActivity landing = (IxdaTixMainActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/98/signup"));
        AppRun.click(landing, R.id.join_the_club);
        IxdaTixFAQActivity faq = IxdaTixFaqTest.openTopic(AppRun.follow(landing, IxdaTixPreviewActivity.class), FaqTopic.TASTE_PROFILE);

        assertTrue(AppRun.await(() -> faq.findViewById(R.id.tell_us_what_you_like) != null));
        AppRun.click(faq, R.id.tell_us_what_you_like);
        TasteProfileQuestionnaireActivity screen = AppRun.follow(faq, TasteProfileQuestionnaireActivity.class);
        // Tapping red answers the style step; the await below waits for the price range step to
        // replace it.
        shown(screen).getView().findViewById(R.id.red).performClick();
        assertTrue(AppRun.await(() -> shown(screen) instanceof TasteProfileQuestionnairePriceRangeFragment));
        shown(screen).getView().findViewById(R.id.confirm).performClick();
        assertTrue(AppRun.await(() -> shown(screen) instanceof TasteProfileQuestionnaireCompleteFragment));

        // The user had no taste profile yet, as the FAQ page told the questionnaire
        assertEquals(screen.getString(R.string.taste_profile_complete_message_no_profile),
                ((TextView) shown(screen).getView().findViewById(R.id.message)).getText().toString());
        // The preference may be sent after the completion screen shows, so this waits for a stored
        // body whose first wine type has object_id 1; each sentWineType call reads the latest
        // body.
        assertTrue(AppRun.await(() -> sentWineType() != null && sentWineType().get("object_id").getAsInt() == 1));
        assertEquals(1f, sentWineType().get("ratio").getAsFloat(), 0f);
    }
}
