/*
 * Builds a survey TakeoverBanner with one banner message and two answers, then launches
 * PromosLandingActivity with it and an empty server Banner. The header must show the message
 * title, with one button per answer. Clicking the second button must log a "click" with that
 * answer to log-banner and make the close view visible; clicking close finishes the activity.
 * option() builds answers whose id and text are the same string.
 */
package com.soltator.fragments.takeover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.PromosLandingActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job H13: a survey take-over lists its answers; an answer is sent to the server with the banner's
 * click and swaps the answers for the close button, which leaves. (Nothing in the app fetches a
 * take-over banner, so the test starts at the landing with one.)
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyPromoTest {

    @Test
    public void anAnsweredSurveyCanBeClosed() {
        TakeoverMessage message = new TakeoverMessage();
        message.location = MessageLocation.banner;
        message.title_message = "How often do you buy wine?";
        TakeoverBanner banner = new TakeoverBanner();
        banner.type = BannerType.SURVEY;
        banner.skip_button_text = "Skip";
        banner.messages = Collections.singletonList(message);
        banner.answer_options = Arrays.asList(option("weekly"), option("monthly"));
        // The take-over banner goes in under "takeover_banner" and the empty Banner under
        // "server_banner".
        Intent intent = new Intent(CoreApplication.instance, PromosLandingActivity.class)
                .putExtra("takeover_banner", banner).putExtra("server_banner", new Banner());
        TestBackend.get();
        PromosLandingActivity screen = (PromosLandingActivity) AppRun.launch(intent);

        assertEquals("How often do you buy wine?", ((TextView) screen.findViewById(R.id.header_message)).getText().toString());
        RecyclerView answers = screen.findViewById(R.id.survey_recycler_view);
        // One child per answer option, so two.
        assertEquals(2, answers.getChildCount());
        ((Button) answers.getChildAt(1)).performClick();
        // Waits until a body for log-banner has been stored before reading it.
        AppRun.await(() -> TestBackend.get().stored("v/9.0.0/log-banner") != null);
        JsonObject sent = TestBackend.get().stored("v/9.0.0/log-banner").getAsJsonObject();
        assertEquals("click", sent.get("action").getAsString());
        assertEquals("monthly", sent.getAsJsonObject("payload").get("answer").getAsString());
        View close = screen.findViewById(R.id.close);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        // isFinishing is checked right after the click, so close must finish the activity
        // synchronously.
        assertTrue(screen.isFinishing());
    }

    private static AnswerOption option(String text) {
        AnswerOption option = new AnswerOption();
        option.id = text;
        option.text = text;
        return option;
    }
}
