package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.views.SpannableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job H4: the likes of a feed item are named on its detail, and tapping them opens the likes list. */
@RunWith(RobolectricTestRunner.class)
public class LikesListTest {

    @Test
    public void tappingTheLikersOpensTheLikesList() throws Exception {
        CommentFeedActivity screen = open(9301L, "{\"id\": 1, \"user\": {\"id\": 7, \"alias\": \"Bo\"}}, {\"id\": 2, \"user\": {\"id\": 8, \"alias\": \"Cy\"}}");
        SpannableTextView likers = screen.feedView.findViewById(R.id.likes_text_view);
        assertEquals("Liked by Bo & Cy", likers.getText().toString());

        Spanned text = (Spanned) likers.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(likers);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(LikesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9301L, opened.getLongExtra("activity_id", -1));
    }

    /** Four likers are named, the rest counted. */
    @Test
    public void pastFourLikersTheRestAreCounted() throws Exception {
        StringBuilder likes = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            likes.append(i > 1 ? ", " : "").append("{\"id\": ").append(i).append(", \"user\": {\"id\": ").append(20 + i)
                    .append(", \"alias\": \"U").append(i).append("\"}}");
        }
        CommentFeedActivity screen = open(9311L, likes.toString());
        SpannableTextView likers = screen.feedView.findViewById(R.id.likes_text_view);
        assertEquals("Liked by U1, U2, U3, U4 & 2 " + screen.getString(R.string.others), likers.getText().toString().trim());
    }

    private static CommentFeedActivity open(long activityId, String likes) throws InterruptedException {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-activity-detail?activity_id=" + activityId + "\": {\"id\": " + activityId + ", \"object_id\": 9302, \"subject_id\": 5, \"object_type\": \"story\"},"
                + "\"v/9.0.0/get-activity-likes?activity_id=" + activityId + "&offset=0&limit=100\": [" + likes + "]"
                + "}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        Intent intent = new Intent(CoreApplication.instance, CommentFeedActivity.class).putExtra("activity_id", activityId);
        CommentFeedActivity screen = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        SpannableTextView likers = null;
        for (long end = System.currentTimeMillis() + 10_000; likers == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // The likes row sits under the item, past the end of the small test screen.
            screen.feedView.scrollToPosition(1);
            ShadowLooper.idleMainLooper();
            likers = screen.feedView.findViewById(R.id.likes_text_view);
        }
        assertNotNull(likers);
        return screen;
    }
}
