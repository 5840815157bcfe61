/*
 * Robolectric tests of the story comment screen. openStory seeds backend answers keyed by request
 * path, signs in, selects the feed tab, taps the first story and waits until the story and its
 * comments are bound. The first two tests build on that screen to check the story, the comment
 * box, posting and mention suggestions, and read back through stored what the backend received.
 * The last test builds the screen directly from a web link and from an id extra, polling the main
 * looper with waitFor.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.profile.ProfileRun;
import com.soltator.restmanager.jsonModels.CommentBasic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.session.AppRun;
import app.session.OnScreen;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job H3: a story of the feed opens with its story and comments, and a comment typed there is posted and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCommentsTest {

    // The feed's first story, opened from the feed tab as the user opens it
    private static CommentFeedActivity openStory(long userId, String email) {
        // Author shared by every seeded story and by the seeded comment, so the title and comment
        // rows can show the alias Ann.
        String ann = "{\"id\": 7311, \"alias\": \"Ann\", \"is_featured\": false}";
        // Template for one feed story: the first %d is the activity id, the second the object id,
        // and %2$d repeats the object id inside the nested object, so String.format(story, 73003,
        // 73013, "Barolo night") gives id 73003 with object_id and object id 73013.
        String story = "{\"id\": %d, \"object_id\": %d, \"object_type\": \"story\", \"subject_id\": 7311,"
                + " \"object\": {\"id\": %2$d, \"text\": \"%s\", \"user\": " + ann + "}}";
        BackendStandIn backend = TestBackend.get();
        // The first page lists the stories highest id first, and only 73003 has its detail,
        // comments and post answer seeded. The page keyed by offset 73001, the last listed id,
        // answers empty. The post key holds the comment without its spaces.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/get-activities?offset=0&limit=25\": ["
                + String.format(story, 73003, 73013, "Barolo night") + ", " + String.format(story, 73002, 73012, "Rose") + ", "
                + String.format(story, 73001, 73011, "Picnic") + "], \"v/9.0.0/get-activities?offset=73001&limit=25\": [],"
                + "\"v/9.0.0/get-activity-detail?activity_id=73003\": " + String.format(story, 73003, 73013, "Barolo night") + ","
                + "\"v/9.0.0/get-activity-comments?activity_id=73003&offset=0&limit=50\": [{\"id\": 73021, \"text\": \"Lucky you\", \"user\": " + ann + "}],"
                + "\"v/9.0.0/post-activity-comment?activity_id=73003&comment=Lovely\": {\"id\": 73022, \"text\": \"Lovely\", \"user\": {\"id\": 7301, \"is_featured\": false}}"
                + "}").getAsJsonObject());
        MainActivity home = AppRun.signIn(userId, email);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        // The feed loads after the tab switch, so the story rows must exist before one can be
        // clicked.
        AppRun.await(() -> home.findViewById(R.id.note) != null);
        // The story this is meant to open is 73003, the one at the top of the feed, whose detail
        // and comments are seeded.
        AppRun.click(home, R.id.note);

        CommentFeedActivity screen = AppRun.follow(home, CommentFeedActivity.class);
        // Waiting for a comment as well lets callers assert on the comment list without racing the
        // comments request.
        AppRun.await(() -> screen.findViewById(R.id.note) != null && !screen.feedAdapter.commentFeedAdapter.comments.isEmpty());
        return screen;
    }

    @Test
    public void aFeedStoryOpensWithItsCommentsAndTakesANewOne() {
        BackendStandIn backend = TestBackend.get();
        CommentFeedActivity screen = openStory(7301L, "h3@feed.example");
        assertEquals("Barolo night", ((TextView) screen.findViewById(R.id.note)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.title)).getText().toString().contains("Ann"));
        // A signed-in user gets the comment box, not the sign-up line
        assertTrue(OnScreen.seen(screen.commentInput));
        assertFalse(screen.registerView.isShown());
        // The comment row sits under the story and its likes, past the end of the small test screen
        screen.feedView.scrollToPosition(screen.feedAdapter.getItemCount() - 1);
        // Runs pending work so the rows scrolled into view are laid out before they are looked up.
        AppRun.idle();
        assertEquals("Lucky you", ((TextView) screen.findViewById(R.id.comment_txt)).getText().toString());

        // The spaces around the word are trimmed before posting: the stored comment is exactly
        // Lovely, which matches the seeded post key.
        AppRun.type(screen, R.id.edit_comment, " Lovely ");
        AppRun.click(screen, R.id.post_comment);
        // Two comments means the seeded Lucky you plus the one just posted.
        AppRun.await(() -> screen.feedAdapter.commentFeedAdapter.comments.size() == 2);
        assertEquals("Lovely", backend.stored("v/9.0.0/post-activity-comment").getAsJsonObject().get("comment").getAsString());
        // The new comment, id 73022 from the post answer, sits at index 0, ahead of the older one.
        assertEquals(73022L, ((CommentBasic) screen.feedAdapter.commentFeedAdapter.comments.get(0)).id);
        // The box is emptied once the post succeeds.
        assertEquals("", screen.commentInput.getText().toString());
    }

    /** "@" and a name typed in a comment suggests the users the server's user search finds for it. */
    @Test
    public void aMentionInACommentSuggestsTheUsersTheServerFinds() {
        // The search key includes the at sign, so it answers the query @fel exactly as typed.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/ws/users/search?search=@fel\":"
                + " [{\"id\": 7361, \"alias\": \"Felix\"}, {\"id\": 7362, \"alias\": \"Felicia\"}],"
                + " \"v/9.0.0/post-activity-comment\": {\"id\": 73023, \"text\": \"Cheers\", \"user\": {\"id\": 7302, \"is_featured\": false}}}").getAsJsonObject());
        CommentFeedActivity screen = openStory(7302L, "h3m@feed.example");
        screen.commentInput.requestFocus();
        screen.commentInput.append("Cheers @fel");
        AppRun.await(() -> screen.topShadowHelper.listPopup != null && screen.topShadowHelper.listPopup.isShowing());
        ListView suggestions = screen.topShadowHelper.listPopup.getListView();
        // One row for each seeded user, Felix and Felicia.
        assertEquals(2, suggestions.getChildCount());
        assertTrue(ProfileRun.clickRow(suggestions, "@Felicia"));
        // Picking a user replaces the typed @fel with the full alias and a trailing space.
        assertEquals("Cheers @Felicia ", screen.commentInput.getText().toString());
        // Posted with the picked user's id, as the server keeps a mention
        AppRun.click(screen, R.id.post_comment);
        AppRun.await(() -> screen.commentInput.length() == 0);
        // The sent comment carries the picked user's id 7362 along with the alias, not the plain
        // text shown in the box.
        assertEquals("Cheers @[1|7362|Felicia]", TestBackend.get().stored("v/9.0.0/post-activity-comment").getAsJsonObject().get("comment").getAsString());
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

        // No detail is seeded for 9299, so the screen finishes instead of showing an activity.
        CommentFeedActivity unknown = Robolectric.buildActivity(CommentFeedActivity.class,
                new Intent(CoreApplication.instance, CommentFeedActivity.class).putExtra("activity_id", 9299L)).setup().get();
        waitFor(unknown::isFinishing);
        assertTrue(unknown.isFinishing());
    }

    /**
     * Polls for up to 10 seconds, sleeping 20 ms and then running the main looper's queued tasks
     * on each round. It returns quietly on timeout, so each caller asserts afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
