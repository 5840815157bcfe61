package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cards.WineDescriptionAdapter;
import app.feed.SectionedAdapter;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job W7: Translate on a wine's description opens the translation popover over it with the text; the cross closes it. */
@RunWith(RobolectricTestRunner.class)
public class TranslateDescriptionTest {

    @Test
    public void translateOpensThePopoverWithTheText() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        BaseActivity winePage = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WineDescriptionAdapter card = new WineDescriptionAdapter(new SectionedAdapter(), winePage, "Vino tinto con cuerpo", true);
        card.onCreateViewHolder(new FrameLayout(winePage)).itemView.findViewById(R.id.translate).performClick();

        Intent opened = shadowOf(winePage.getApplication()).getNextStartedActivity();
        TranslationActivity popover = Robolectric.buildActivity(TranslationActivity.class, opened).setup().get();
        // The text is filled in from a background thread.
        for (long end = System.currentTimeMillis() + 5_000; popover.translatedTextView.length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Vino tinto con cuerpo", popover.translatedTextView.getText().toString());
        popover.findViewById(R.id.cross).performClick();
        assertTrue(popover.isFinishing());
    }
}
