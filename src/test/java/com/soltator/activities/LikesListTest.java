/*
 * Seeds a feed page, one story's detail and its likes. It opens the story from the feed tab, then
 * follows the likers' clickable text to the likes list. The second test opens the comment feed
 * directly from an intent, with six likers, to check how many are named. open seeds and builds
 * that screen, storing user id 5 instead of going through a sign-in. likersOf scrolls the feed
 * until the likes row exists and returns it.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.views.SpannableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job H4: the likers named on a feed story's detail open the likes list, which shows who liked it. */
@RunWith(RobolectricTestRunner.class)
public class LikesListTest {

    @Test
    public void tappingTheLikersOpensTheLikesList() {
        // Format arguments are activity id, object id and text; %2$d reuses the object id for the
        // nested object. For example, String.format(story, 74003, 74013, "Barolo") gives activity
        // 74003 about object 74013.
        String story = "{\"id\": %d, \"object_id\": %d, \"object_type\": \"story\", \"subject_id\": 7411,"
                + " \"object\": {\"id\": %2$d, \"text\": \"%s\", \"user\": {\"id\": 7411, \"alias\": \"Ann\", \"is_featured\": false}}}";
        String likes = "[{\"id\": 1, \"user\": {\"id\": 7412, \"alias\": \"Bo\"}}, {\"id\": 2, \"user\": {\"id\": 7413, \"alias\": \"Cy\"}}]";
        // The first page lists the three stories with the highest id first. The key at offset
        // 74001, the last story's id, answers with an empty list. Detail and likes are seeded only
        // for 74003.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-activities?offset=0&limit=25\": ["
                + String.format(story, 74003, 74013, "Barolo") + ", " + String.format(story, 74002, 74012, "Rose") + ", "
                + String.format(story, 74001, 74011, "Picnic") + "], \"v/9.0.0/get-activities?offset=74001&limit=25\": [],"
                + "\"v/9.0.0/get-activity-detail?activity_id=74003\": " + String.format(story, 74003, 74013, "Barolo") + ","
                + "\"v/9.0.0/get-activity-likes?activity_id=74003&offset=0&limit=100\": " + likes + "}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7401L, "h4@feed.example");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        AppRun.await(() -> home.findViewById(R.id.note) != null);
        // Clicks the first view with the note id found in home. Only story 74003, the first one
        // listed, has a detail and likes seeded.
        AppRun.click(home, R.id.note);
        CommentFeedActivity detail = AppRun.follow(home, CommentFeedActivity.class);
        SpannableTextView likers = likersOf(detail);
        // Two likers are joined with " & ".
        assertEquals("Liked by Bo & Cy", likers.getText().toString());

        Spanned text = (Spanned) likers.getText();
        // Calls the first clickable span of the likers text directly, passing the likers view as
        // its widget, instead of sending a touch.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(likers);
        LikesActivity list = AppRun.follow(detail, LikesActivity.class);
        AppRun.await(() -> list.findViewById(R.id.likes_text_view) != null);
        // The likes list repeats the same sentence for the same two likers.
        assertEquals("Liked by Bo & Cy", ((TextView) list.findViewById(R.id.likes_text_view)).getText().toString());
    }

    /** Four likers are named, the rest counted. */
    @Test
    public void pastFourLikersTheRestAreCounted() {
        StringBuilder likes = new StringBuilder();
        // Builds six likes with ids 1–6, users 21–26 and aliases U1–U6, separated by commas.
        for (int i = 1; i <= 6; i++) {
            likes.append(i > 1 ? ", " : "").append("{\"id\": ").append(i).append(", \"user\": {\"id\": ").append(20 + i)
                    .append(", \"alias\": \"U").append(i).append("\"}}");
        }
        CommentFeedActivity screen = open(9311L, likes.toString());
        SpannableTextView likers = screen.feedView.findViewById(R.id.likes_text_view);
        // Six likers: U1 to U4 are named, and 6 − 4 = 2 are counted with the localized "others"
        // string. trim drops any surrounding whitespace before the comparison.
        assertEquals("Liked by U1, U2, U3, U4 & 2 " + screen.getString(R.string.others), likers.getText().toString().trim());
    }

    /**
     * The detail for activityId names object 9302 and subject 5, and its likes request uses offset
     * 0 and limit 100. Both keys have to match the screen's requests exactly.
     */
    private static CommentFeedActivity open(long activityId, String likes) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-activity-detail?activity_id=" + activityId + "\": {\"id\": " + activityId + ", \"object_id\": 9302, \"subject_id\": 5, \"object_type\": \"story\"},"
                + "\"v/9.0.0/get-activity-likes?activity_id=" + activityId + "&offset=0&limit=100\": [" + likes + "]"
                + "}").getAsJsonObject());
        // Sets up Firebase's init provider and stores user id 5 before the screen is built, in
        // place of a sign-in.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        Intent intent = new Intent(CoreApplication.instance, CommentFeedActivity.class).putExtra("activity_id", activityId);
        CommentFeedActivity screen = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        // Waits until the likes row exists, so callers can look it up directly. The returned view
        // is not used here.
        likersOf(screen);
        return screen;
    }

    /**
     * Fails the test if the likes row is still missing once the wait ends.
     */
    private static SpannableTextView likersOf(CommentFeedActivity screen) {
        // The likes row sits under the item, past the end of the small test screen.
        AppRun.await(() -> {
            // Each poll scrolls to position 1 and idles, so the RecyclerView lays out and binds
            // the row below the item.
            screen.feedView.scrollToPosition(1);
            AppRun.idle();
            return screen.feedView.findViewById(R.id.likes_text_view) != null;
        });
        // await's result is ignored above, so this is where a row that never appeared fails the
        // test.
        assertNotNull(screen.feedView.findViewById(R.id.likes_text_view));
        return screen.feedView.findViewById(R.id.likes_text_view);
    }
}
