/*
 * Drives the club sign-up flow under Robolectric to check the FAQ screen. signUpPreview seeds the
 * test backend with one club and no subscriptions, signs a user in, launches the club's sign-up
 * link and follows Join to the preview. openTopic waits until the preview's FAQ list holds one row
 * per FaqTopic constant, clicks the row whose text equals the topic's title, and follows on to the
 * FAQ activity. The test then checks that the pager has one page per topic and starts on page 0,
 * and that the answer and the title appear visibly in the window.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.faq.FaqTopic;
import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job T8: the club's sign-up preview lists its FAQ topics; a topic opens the FAQ on its page, which
 * shows the topic's answer, among the other topics' pages.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixFaqTest {

    /** The club's sign-up preview, reached from its sign-up link and Join, as a signed-in user. */
    public static IxdaTixPreviewActivity signUpPreview(long userId, long clubId) {
        // An empty subscriptions list keeps the link on the sign-up landing; a subscription for
        // the club would send it to management instead, as the landing test shows.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-clubs\": [{\"id\": " + clubId
                + ", \"options\": [{\"position\": 0, \"bottleCount\": 6}]}], \"v/9.0.0/get-ixda-tix-user-subscriptions\": []}").getAsJsonObject());
        AppRun.signIn(userId, "club" + userId + "@t8.example");
        IxdaTixMainActivity landing = (IxdaTixMainActivity) AppRun.launch(
                AppRun.link("https://www.wineapp.example/wine_club/" + clubId + "/signup"));
        AppRun.click(landing, R.id.join_the_club);
        return AppRun.follow(landing, IxdaTixPreviewActivity.class);
    }

    /** Taps the FAQ topic's row on the preview and returns the FAQ screen it opens. */
    public static IxdaTixFAQActivity openTopic(IxdaTixPreviewActivity preview, FaqTopic topic) {
        RecyclerView topics = preview.binding.faqList;
        // Every row must be bound before the loop, or an unbound topic is never clicked. Each
        // child is cast to TextView, so every row of the list must be one.
        assertTrue(AppRun.await(() -> topics.getChildCount() == FaqTopic.values().length));
        for (int i = 0; i < topics.getChildCount(); i++) {
            // When no title matches, nothing is clicked, and the follow call below is what fails.
            if (topic.title.equals(((TextView) topics.getChildAt(i)).getText().toString())) {
                topics.getChildAt(i).performClick();
            }
        }
        return AppRun.follow(preview, IxdaTixFAQActivity.class);
    }

    /**
     * Depth-first search of the view tree. A TextView with matching text returns its own isShown,
     * so a hidden match counts as false and the parent goes on to search its remaining children.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTopicOpensItsPageWithItsAnswer() {
        IxdaTixFAQActivity faq = openTopic(signUpPreview(7901, 79), FaqTopic.HOW_DOES_IT_WORK);

        ViewPager2 pages = faq.findViewById(R.id.view_pager);
        assertEquals(FaqTopic.values().length, pages.getAdapter().getItemCount());
        // The opened topic, HOW_DOES_IT_WORK, is expected to be the first page.
        assertEquals(0, pages.getCurrentItem());
        View page = faq.getWindow().getDecorView();
        // The answer may be bound after the activity starts, so the answer is awaited. The title
        // check that follows runs on the same laid-out window and does not wait.
        assertTrue(AppRun.await(() -> showsText(page, faq.getString(R.string.wine_club_faq_how_does_it_work))));
        assertTrue(showsText(page, FaqTopic.HOW_DOES_IT_WORK.title));
    }
}
