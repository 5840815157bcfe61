package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.restmanager.jsonModels.CommentBasic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.session.TestBackend;

/** Job H3: a feed item opens with its detail from the server, and a comment typed there is posted and shown. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentsTest {

    @Test
    public void aPostedCommentReachesTheServerAndTopsTheList() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-activity-detail?activity_id=9201\": {\"id\": 9201, \"object_id\": 9202, \"subject_id\": 5,"
                + " \"object_type\": \"story\", \"verb\": \"reviewed\"},"
                + "\"v/9.0.0/post-activity-comment?activity_id=9201&comment=Lovely\": {\"id\": 9203, \"comment\": \"Lovely\"}"
                + "}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        Intent intent = new Intent(CoreApplication.instance, CommentFeedActivity.class).putExtra("activity_id", 9201L);
        CommentFeedActivity screen = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        waitFor(() -> screen.feedAdapter != null);
        assertNotNull(screen.activityItem);

        screen.commentInput.setText(" Lovely ");
        screen.postCommentButton.performClick();
        waitFor(() -> !screen.feedAdapter.commentFeedAdapter.comments.isEmpty());
        assertEquals("Lovely", backend.stored("v/9.0.0/post-activity-comment").getAsJsonObject().get("comment").getAsString());
        assertEquals(9203L, ((CommentBasic) screen.feedAdapter.commentFeedAdapter.comments.get(0)).id);
        assertEquals("", screen.commentInput.getText().toString());
    }

    /** A web link to an activity opens it; an activity the server doesn't have closes the screen. */
    @Test
    public void aLinkOpensItsActivityAndAnUnknownOneCloses() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-activity-detail?activity_id=9205\":"
                + " {\"id\": 9205, \"object_id\": 9206, \"subject_id\": 5, \"object_type\": \"story\"}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        CommentFeedActivity linked = Robolectric.buildActivity(CommentFeedActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.wineapp.example/activities/9205"), CoreApplication.instance, CommentFeedActivity.class)).setup().get();
        waitFor(() -> linked.feedAdapter != null);
        assertEquals(Long.valueOf(9205L), linked.activityItem.id);

        CommentFeedActivity unknown = Robolectric.buildActivity(CommentFeedActivity.class,
                new Intent(CoreApplication.instance, CommentFeedActivity.class).putExtra("activity_id", 9299L)).setup().get();
        waitFor(unknown::isFinishing);
        assertTrue(unknown.isFinishing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
