package app.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ToggleButton;

import androidx.activity.ComponentActivity;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.workers.SendFriendActionWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job P5: tapping Follow on a user row follows them: relationship and count change, the follow is sent. */
@RunWith(RobolectricTestRunner.class)
public class FollowToggleTest {

    private static ToggleButton[] bindRow(ComponentActivity activity, long userId) {
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        User stored = new User(userId);
        stored.setVisibility(UserVisibility.all);
        AppDatabase.getUserDao().insertOrReplace(stored);
        AppDatabase.getDaoSession().getUserRelationshipDao().insertOrReplace(new UserRelationship(userId, false, false, false, false));
        AppDatabase.getDaoSession().getUserStatisticsDao().insertOrReplace(new UserStatistics(userId, 0, 10, 0, 0, 0));
        ToggleButton follow = new ToggleButton(activity);
        ToggleButton request = new ToggleButton(activity);
        UserViewHolder.bindFollowButtons(() -> { }, AppDatabase.getUserDao().load(userId), follow, request, activity);
        return new ToggleButton[]{follow, request};
    }

    @Test
    public void followingAUserIsSavedAndSent() throws Exception {
        TestBackend.get();
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ToggleButton follow = bindRow(activity, 8201L)[0];

        follow.performClick();

        assertTrue(AppDatabase.getDaoSession().getUserRelationshipDao().load(8201L).getIs_followed_by_me());
        assertTrue(follow.isChecked());
        assertEquals(Integer.valueOf(11), AppDatabase.getUserDao().load(8201L).getUserStatistics().getFollowers_count());
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("SendFriendActionWorker8201").get();
        assertEquals(1, queued.size());
        Data input = new Data.Builder().putLong("user_id", 8201L).putString("action", "FOLLOW").build();
        assertEquals(ListenableWorker.Result.success(), new SendFriendActionWorker(CoreApplication.instance, QueuedWork.params(UUID.randomUUID(), input)).doWork());
    }

    /** Offline, the tap is undone and nothing is queued. */
    @Test
    public void offlineTheToggleFlipsBack() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ToggleButton follow = bindRow(activity, 8202L)[0];
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        follow.performClick();

        assertFalse(follow.isChecked());
        assertFalse(AppDatabase.getDaoSession().getUserRelationshipDao().load(8202L).getIs_followed_by_me());
        assertTrue(WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("SendFriendActionWorker8202").get().isEmpty());
    }
}
