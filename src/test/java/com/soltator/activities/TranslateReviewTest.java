package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.workers.LoadBingSupportedLanguageWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.session.WinePageRun;
import soltator.web.app.R;

/** Job W7: Translate on a review of the wine page opens the popover with the note in the user's language, translated with the token service's token; the cross closes it. */
@RunWith(RobolectricTestRunner.class)
public class TranslateReviewTest {

    @Test
    public void translateShowsTheReviewInTheUsersLanguage() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-translation-languages\": [{\"code\": \"en\"}, {\"code\": \"es\"}],"
                + "\"v/9.0.0/get-translation-token\": \"tok-93711\","
                + "\"v/9.0.0/translate?appid=Bearer%20tok-93711&text=Ciruela%20densa&from=es&to=en\": \"Dense plum\","
                + "\"v/9.0.0/get-helpful-community-wine-reviews?wine_id=93710&year=2016&page=4\": "
                + "[{\"id\": 93721, \"note\": \"Ciruela densa\", \"rating\": 4.0, \"language\": \"es\"}]}").getAsJsonObject());
        AppRun.signIn(93701L, "w7@translate.example");
        // The languages the start queued to load (WorkManager waits for a network Robolectric never reports)
        new LoadBingSupportedLanguageWorker(CoreApplication.instance, QueuedWork.params("LoadBingSupportedLanguageWorker")).doWork();
        VintageDetailsActivity page = WinePageRun.open(93711L);

        WinePageRun.row(page, "Translate").performClick();
        TranslationActivity popover = AppRun.follow(page, TranslationActivity.class);
        AppRun.await(() -> popover.translatedTextView.length() > 0);
        assertEquals("Dense plum", popover.translatedTextView.getText().toString());
        popover.findViewById(R.id.cross).performClick();
        assertTrue(popover.isFinishing());
    }
}
