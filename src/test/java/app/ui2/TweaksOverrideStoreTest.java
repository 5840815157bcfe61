/*
 * Exercises the tweaks override screen reached from the home menu, fed by a remote configuration
 * read from a JSON file that a system property names. The first test types an override into the
 * first row, reads it back through a TweaksOverrideStore built on the app's preferences, then
 * checks the second tab's two A/B-test rows. The second test also seeds one notification and runs
 * the notifications worker. It then uses Reset all and the search filter in the action bar, and
 * marks the inbox as read. The @After method loads an empty configuration, since the remote config
 * instance is shared across the JVM.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.settings.SettingsActivity;
import com.soltator.workers.LoadUserNotificationsWorker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import app.feed.OverrideTweaksAdapter;
import app.database.AppDatabase;
import app.session.AppRun;
import app.session.OnScreen;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job G16: the home menu's tweaks screen lists the UI tweaks and the A/B tests under its tabs; a typed override is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TweaksOverrideStoreTest {

    /**
     * Gives the teardown a fresh directory for its empty JSON file, removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The next tests in this JVM start from an empty configuration and fetch none
    @After
    public void forgetTheFetchedConfiguration() throws Exception {
        File empty = folder.newFile("empty.json");
        Files.write(empty.toPath(), "{}".getBytes());
        // The property must be set before the fetch, which reads the file it names, and cleared
        // only after activation. A zero interval lets the fetch run even though the test just
        // fetched.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, empty.getPath());
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activate();
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    @Test
    public void aTypedOverrideIsKept() {
        // The run gives the sample remote configuration; home fetches it: its keys are the A/B tests
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "stubs/remote-config.json");
        MainActivity home = AppRun.signIn(7116, "tweaks-7116@mail.example");
        shadowOf(home).clickMenuItem(R.id.action_tweaks_override);
        OverrideTweaksActivity tweaks = AppRun.follow(home, OverrideTweaksActivity.class);

        TabLayout tabs = tweaks.findViewById(R.id.tab_layout);
        // Two tabs: the UI tweaks first, the A/B tests second.
        assertEquals(2, tabs.getTabCount());
        RecyclerView list = tweaks.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the test waits for a first row before reading it.
        AppRun.await(() -> list.getChildCount() > 0);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        String key = ((TextView) first.itemView.findViewById(R.id.key_name)).getText().toString();
        ((EditText) first.itemView.findViewById(R.id.key_override)).setText("true");

        // A new store over the same preferences sees the typed value keyed by the row's key name,
        // so the override is saved as it is typed.
        assertEquals("true", new TweaksOverrideStore(CoreApplication.instance.getWinePreferences()).getOverrides().get(key));
        // The second tab lists the A/B tests, with their values from the app's analysis context
        tabs.getTabAt(1).select();
        // After the tab switch, the adapter reports its format flag off for the A/B-test list.
        assertFalse(((OverrideTweaksAdapter) list.getAdapter()).getFormatValues());
        // The sample configuration yields exactly two A/B tests, listed in this order.
        AppRun.await(() -> list.getChildCount() == 2);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("checkout_overview_change_address", ((TextView) row.findViewById(R.id.key_name)).getText().toString());
        row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("market_header_mode", ((TextView) row.findViewById(R.id.key_name)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.key_value)).getText().toString());
    }

    /**
     * Jobs G16 and H8: the tweaks screen and the notifications inbox show their menus in the
     * window's action bar, where the user taps Reset all and the key filter, Mark as read and Settings.
     */
    @Test
    public void theTweaksAndInboxMenusAreTappedInTheirActionBars() throws Exception {
        // Emptied first, so the inbox holds only the notification seeded below and Mark as read
        // has a known set to change.
        AppDatabase.getUserNotificationDao().deleteAll();
        // Answers are keyed by request path. created_at is set one hour before now.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-notifications?user_id=7117&offset=0&limit=50\": [{\"id\": 71171,"
                + " \"created_at\": \"" + Instant.now().minus(1, ChronoUnit.HOURS) + "\", \"category\": \"social\", \"formattedMessage\": \"Bo follows you\"}]}").getAsJsonObject());
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "stubs/remote-config.json");
        MainActivity home = AppRun.signIn(7117, "tweaks-7117@mail.example");
        // Runs the worker directly rather than through a scheduler, so the notification is stored
        // before the inbox opens.
        new LoadUserNotificationsWorker(home, QueuedWork.params("LoadUserNotificationsWorker")).doWork();
        shadowOf(home).clickMenuItem(R.id.action_tweaks_override);
        OverrideTweaksActivity tweaks = AppRun.follow(home, OverrideTweaksActivity.class);
        ((TabLayout) tweaks.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = tweaks.findViewById(R.id.recycler_view);
        AppRun.await(() -> list.getChildCount() == 2);
        ((EditText) list.getChildAt(0).findViewById(R.id.key_override)).setText("7");
        TweaksOverrideStore store = new TweaksOverrideStore(CoreApplication.instance.getWinePreferences());
        assertEquals("7", store.getOverrides().get("checkout_overview_change_address"));

        // Reset all must clear both the stored overrides and the visible text in the row's field.
        AppRun.clickActionBarItem(tweaks, "Reset all");
        assertTrue(store.getOverrides().isEmpty());
        assertEquals("", ((EditText) list.getChildAt(0).findViewById(R.id.key_override)).getText().toString());
        // The search view starts collapsed and shows its button; clicking it opens the text field
        // that is typed into next.
        assertTrue(OnScreen.seen(tweaks.findViewById(androidx.appcompat.R.id.search_button)));
        AppRun.click(tweaks, androidx.appcompat.R.id.search_button);
        AppRun.type(tweaks, androidx.appcompat.R.id.search_src_text, "market");
        // Of the two keys, only market_header_mode contains "market", so the filtered list has one
        // row.
        assertTrue(AppRun.await(() -> list.getChildCount() == 1));
        assertEquals("market_header_mode", ((TextView) list.getChildAt(0).findViewById(R.id.key_name)).getText().toString());
        // A cleared filter lists every key again
        AppRun.type(tweaks, androidx.appcompat.R.id.search_src_text, "");
        assertTrue(AppRun.await(() -> list.getChildCount() == 2));

        home.notificationsActionView.performClick();
        NotificationsActivity inbox = AppRun.follow(home, NotificationsActivity.class);
        AppRun.clickActionBarItem(inbox, "Mark as read");
        // Counts statuses still unread; zero means every one was marked read.
        assertEquals(0, AppDatabase.getDaoSession().getNotificationStatusDao().queryBuilder().where(NotificationStatusDao.Properties.Read.eq(false)).count());
        AppRun.clickActionBarItem(inbox, "Settings");
        // The inbox's Settings item must start SettingsActivity, checked as the next started
        // activity.
        assertEquals(SettingsActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
    }
}
