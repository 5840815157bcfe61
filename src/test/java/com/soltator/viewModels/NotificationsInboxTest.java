package com.soltator.viewModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.workers.LoadUserNotificationsWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.OnScreen;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job H8: the bell of the home screen shows the count of new notifications beside it; a tap hides
 * the count and opens the inbox, which shows the notifications the app fetched, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsInboxTest {

    @Test
    public void theBellOpensTheFetchedNotifications() throws Exception {
        // The device database lives on through the run: start from no stored notifications
        AppDatabase.getUserNotificationDao().deleteAll();
        // The inbox drops notifications older than half a year
        String hourAgo = Instant.now().minus(1, ChronoUnit.HOURS).toString();
        String dayAgo = Instant.now().minus(1, ChronoUnit.DAYS).toString();
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-notifications?user_id=7801&offset=0&limit=50\": ["
                + "{\"id\": 78002, \"created_at\": \"" + hourAgo + "\", \"category\": \"social\", \"formattedMessage\": \"Bo follows you\"},"
                + "{\"id\": 78001, \"created_at\": \"" + dayAgo + "\", \"category\": \"social\", \"formattedMessage\": \"Ann liked your story\"}]}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7801L, "h8@feed.example");
        // The home screen queued the notifications' load; WorkManager waits for a network Robolectric never reports
        new LoadUserNotificationsWorker(home, QueuedWork.params("LoadUserNotificationsWorker")).doWork();
        // Opened again, home's toolbar shows the bell with the count of new notifications beside it
        MainActivity again = AppRun.follow(AppRun.launch(AppRun.launcher()), MainActivity.class);
        TextView badge = again.notificationsActionView.findViewById(R.id.badge);
        assertTrue(OnScreen.seen((ImageView) ((ViewGroup) again.notificationsActionView).getChildAt(0)));
        assertTrue(OnScreen.seen(badge));
        assertEquals("2", badge.getText().toString());

        again.notificationsActionView.performClick();
        assertEquals(View.GONE, badge.getVisibility());
        NotificationsActivity inbox = AppRun.follow(again, NotificationsActivity.class);
        RecyclerView list = inbox.findViewById(R.id.notifications);
        AppRun.await(() -> list.getChildCount() >= 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Bo follows you", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
        assertEquals("Ann liked your story", ((TextView) list.getChildAt(1).findViewById(R.id.message)).getText().toString());
    }

    /** An empty inbox of a user whose settings send no notification to the device asks to turn them on. */
    @Test
    public void anEmptyInboxWithPushOffAsksToTurnNotificationsOn() {
        AppDatabase.getUserNotificationDao().deleteAll();
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-notifications-settings?user_id=7802\": "
                + "[{\"typeId\": 8, \"deliverDevice\": false, \"deliverEmail\": true}]}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7802L, "h8-off@feed.example");
        home.notificationsActionView.performClick();
        NotificationsActivity inbox = AppRun.follow(home, NotificationsActivity.class);

        assertTrue(AppRun.await(() -> inbox.findViewById(R.id.ask_notifications).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, inbox.findViewById(R.id.no_new_notifications).getVisibility());
    }
}
