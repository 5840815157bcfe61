/*
 * Drives the support form from Settings for a freshly signed-in user and checks both ways out of
 * it. Send posts a case, and the test backend records it because the support-site setting points
 * at that backend. Chat opens a screen that must show the typed message.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.salesforce.android.cases.ui.CaseFormActivity;
import com.salesforce.android.chat.ui.ChatSessionActivity;
import com.soltator.profile.ProfileRun;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;

/**
 * Job G13: Settings "Contact support" opens the support form; "Send" sends its message to the case
 * service as a new case, "Chat" opens the support chat with the message among its pre-chat values.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSupportTest {

    /**
     * Signs in with an address built from the user id, opens Settings, taps the contact-support
     * preference and types the message into the form that opens.
     */
    private static CaseFormActivity contactSupport(long userId, String message) {
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(userId, "support-" + userId + "@mail.example"));
        SettingsScreen.tap(settings, "pref_key_contact_support");
        CaseFormActivity form = AppRun.follow(settings, CaseFormActivity.class);
        form.messageView.setText(message);
        return form;
    }

    private static void tap(Activity screen, String label) {
        // Matches the first view whose whole text equals the label; contentEquals compares any
        // CharSequence, styled text included.
        ProfileRun.find(screen.getWindow().getDecorView(), view -> view instanceof TextView && label.contentEquals(((TextView) view).getText())).performClick();
        // Idles so that whatever the click posts has run before the caller checks.
        AppRun.idle();
    }

    @Test
    public void sendSendsTheMessageAsACase() {
        CaseFormActivity form = contactSupport(8201, "Box 8201 arrived broken");
        tap(form, "Send");
        assertTrue(AppRun.await(() -> ProfileRun.shown(form.getWindow().getDecorView()).contains("Your message was sent.")));
        // The case's fields are read back from the path the form posted them to.
        JsonElement sent = TestBackend.get().stored("support/New_App_Form_Case");
        assertEquals("Box 8201 arrived broken", sent.getAsJsonObject().get("Message").getAsString());
    }

    @Test
    public void chatShowsTheMessageAmongThePreChatValues() {
        CaseFormActivity form = contactSupport(8202, "Where is box 8202?");
        tap(form, "Chat");
        ChatSessionActivity chat = AppRun.follow(form, ChatSessionActivity.class);
        assertTrue(ProfileRun.shown(chat.getWindow().getDecorView()).contains("Chat with support\nMessage: Where is box 8202?\n"));
    }
}
