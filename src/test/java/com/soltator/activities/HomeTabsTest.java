package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.profile.ProfileRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.ui.FeedFragmentHolder;
import soltator.web.app.R;

/**
 * Job H1: the home screen that the sign-in opens has its four tabs; the feed tab greets the user by
 * the first name of the sign-in's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void homeOpensOnItsFourTabsAndTheFeedGreetsTheUser() {
        MainActivity home = AppRun.signIn(5L, "p5@example.com", ",\"first_name\": \"Marta\"");
        ViewPager2 pager = home.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getItemCount());

        AppRun.click(home, R.id.feed_tab);
        FeedFragmentHolder[] feed = new FeedFragmentHolder[1];
        assertTrue(AppRun.await(() -> (feed[0] = (FeedFragmentHolder) home.getSupportFragmentManager().findFragmentByTag("f2")) != null
                && feed[0].recyclerView != null && ProfileRun.shown(feed[0].recyclerView).contains("Welcome Marta\n")));
    }
}
