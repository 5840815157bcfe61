/*
 * Checks that each way into the help center shows what the support site answers. signedIn seeds
 * three answers on the shared backend: the section list (8101 and 8102), section 8101's articles
 * and article 8111. It then signs in a user, and each test uses its own user id. shows waits until
 * the screen's text contains the expected lines.
 */
package app.support;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.soltator.activities.MainActivity;
import com.soltator.profile.ProfileRun;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.session.AppRun;
import app.session.TestBackend;
import helpcenter.HelpCenterActivity;
import soltator.web.app.R;

/**
 * Job G12: Settings "Help" and the home menu's "Help" open the help center's FAQ, and a
 * vivinocustomerservice link opens a section's articles or one article, as the support site
 * answers them; a link whose article id is no number is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    private static MainActivity signedIn(long userId) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"hc/sections\": {\"title\": \"Help\", \"sections\": [{\"id\": 8101, \"title\": \"Orders and delivery\"}, {\"id\": 8102, \"title\": \"Your account\"}]},"
                + "\"hc/sections/8101/articles\": {\"title\": \"Orders and delivery\", \"articles\": [{\"id\": 8111, \"title\": \"Where is my order?\"}]},"
                + "\"hc/articles/8111\": {\"title\": \"Where is my order?\", \"body\": \"Orders ship within three days.\"}}").getAsJsonObject());
        return AppRun.signIn(userId, "help-" + userId + "@mail.example");
    }

    private static boolean shows(Activity screen, String text) {
        // await keeps polling, so text that arrives after the screen opens still counts.
        return AppRun.await(() -> ProfileRun.shown(screen.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void settingsHelpShowsTheFaq() {
        SettingsActivity settings = SettingsScreen.open(signedIn(8101));
        SettingsScreen.tap(settings, "pref_key_help");
        // The FAQ shows the answer's title, then each section title in the order the answer lists
        // them.
        assertTrue(shows(AppRun.follow(settings, HelpCenterActivity.class), "Help\nOrders and delivery\nYour account\n"));
    }

    @Test
    public void homeMenuHelpShowsTheFaq() {
        MainActivity home = signedIn(8102);
        shadowOf(home).clickMenuItem(R.id.action_faq_help);
        assertTrue(shows(AppRun.follow(home, HelpCenterActivity.class), "Help\nOrders and delivery\nYour account\n"));
    }

    @Test
    public void sectionLinkShowsItsArticles() {
        signedIn(8103);
        Activity link = AppRun.launch(AppRun.link("vivinocustomerservice://faq?section=8101"));
        // section=8101 selects the seeded articles answer: its title, then its one article.
        assertTrue(shows(AppRun.follow(link, HelpCenterActivity.class), "Orders and delivery\nWhere is my order?\n"));
    }

    @Test
    public void articleLinkShowsTheArticle() {
        signedIn(8104);
        Activity link = AppRun.launch(AppRun.link("vivinocustomerservice://faq?article=8111"));
        // article=8111 selects the seeded article: its title, then its body.
        assertTrue(shows(AppRun.follow(link, HelpCenterActivity.class), "Where is my order?\nOrders ship within three days.\n"));
    }

    /** An article id that is not a number names no article: the link closes and opens nothing. */
    @Test
    public void aLinkWithABrokenArticleIdIsDropped() {
        signedIn(8105);
        Activity link = AppRun.launch(AppRun.link("vivinocustomerservice://faq?article=abc"));
        // The bad id also brings no toast, so it is dropped without any message to the user.
        assertTrue(link.isFinishing());
        assertNull(shadowOf(link).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
