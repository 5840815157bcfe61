/*
 * Checks the landing's learn-more presentation. After the sign-up link loads the club,
 * learn_more's started intent is launched as the presentation screen. The test checks that it has
 * three pages and that the first shows the set-your-price text. Clicking the last page must finish
 * the screen with RESULT_OK. Fed back to the landing, that result must make the landing start the
 * preview.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job T3: the landing's "learn more" shows the club's selling points; the last one leads on to the preview. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixPresentationTest {

    @Test
    public void thePagesShowAndTheLastLeadsToThePreview() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-clubs\": [{\"id\": 61, \"options\": "
                + "[{\"position\": 0, \"bottleCount\": 6}]}], \"v/9.0.0/get-ixda-tix-user-subscriptions\": []}").getAsJsonObject());
        AppRun.signIn(7301, "club7301@t3.example");
        IxdaTixMainActivity landing = (IxdaTixMainActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/61/signup"));
        // learn_more is clicked only after the club has loaded, so the landing has a club to
        // present.
        assertTrue(AppRun.await(() -> landing.ixdaTix != null));
        AppRun.click(landing, R.id.learn_more);
        // The intent is kept so the result can later be delivered against it.
        Intent opened = shadowOf(landing).getNextStartedActivity();
        IxdaTixPresentationActivity screen = (IxdaTixPresentationActivity) AppRun.launch(opened);

        RecyclerView pages = screen.findViewById(R.id.presentation);
        assertEquals(3, pages.getAdapter().getItemCount());
        TextView first = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selling_point);
        assertEquals(screen.getString(R.string.wine_club_set_your_price), first.getText().toString());
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled and idled before the last page is read.
        pages.scrollToPosition(2);
        AppRun.idle();
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(screen.isFinishing());
        // The landing receives the screen's result as its own activity result; follow below then
        // requires the landing to have started the preview.
        shadowOf(landing).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AppRun.follow(landing, IxdaTixPreviewActivity.class);
    }
}
