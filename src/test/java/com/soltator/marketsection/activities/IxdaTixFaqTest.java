package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.faq.FaqTopic;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job T8: the club FAQ opens on the chosen topic among its pages; without topics it closes. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixFaqTest {

    @Test
    public void theFaqOpensOnTheChosenTopic() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Intent intent = new Intent().putExtra("wine_club_id", 62L)
                .putExtra("WINE_CLUB_FAQS", new ArrayList<>(Arrays.asList(FaqTopic.values())))
                .putExtra("SELECTED_WINE_CLUB_FAQ", FaqTopic.HOW_DOES_IT_WORK);
        IxdaTixFAQActivity screen = Robolectric.buildActivity(IxdaTixFAQActivity.class, intent).setup().get();

        ViewPager2 pager = screen.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0));
        assertEquals(FaqTopic.HOW_DOES_IT_WORK.title, ((TextView) page.getView()).getText().toString());

        IxdaTixFAQActivity noTopics = Robolectric.buildActivity(IxdaTixFAQActivity.class, new Intent()).setup().get();
        assertTrue(noTopics.isFinishing());
    }
}
