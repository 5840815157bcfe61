/*
 * Opens the feedback form from settings and checks the Done menu item's enabled state. Each test
 * signs in its own user, taps the "pref_key_feedback" preference and follows the activity it
 * starts. The first test types into the comments field, then checks that only real text enables
 * Done and that clicking it finishes the form. The second recreates the activity and checks that
 * Done stays enabled.
 */
package com.soltator.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import soltator.web.app.R;

/** Job G14: the settings' feedback form offers Done only once an idea is written, and Done closes it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFormTest {

    @Test
    public void doneIsEnabledOnlyForTextAndClosesTheForm() {
        // Each test signs in with a distinct id and address.
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7114, "feedback-7114@mail.example"));
        SettingsScreen.tap(settings, "pref_key_feedback");
        FeedbackFormActivity form = AppRun.follow(settings, FeedbackFormActivity.class);

        assertFalse(form.doneMenuItem.isEnabled());
        // Spaces alone must count as no idea.
        AppRun.type(form, R.id.edtComments, "   ");
        assertFalse(form.doneMenuItem.isEnabled());
        AppRun.type(form, R.id.edtComments, "Let me sort my cellar by vintage");
        assertTrue(form.doneMenuItem.isEnabled());

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(form).clickMenuItem(R.id.action_done));
        assertTrue(form.isFinishing());
    }

    /** A written idea is kept when the device turns, and Done stays offered for it. */
    @Test
    public void aTurnKeepsTheIdeaAndDone() {
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7115, "feedback-7115@mail.example"));
        SettingsScreen.tap(settings, "pref_key_feedback");
        FeedbackFormActivity form = AppRun.follow(settings, FeedbackFormActivity.class);
        AppRun.type(form, R.id.edtComments, "More natural wines");

        // recreate returns the new activity instance, which is checked in place of the old one.
        FeedbackFormActivity turned = (FeedbackFormActivity) AppRun.recreate(form);
        assertTrue(turned.doneMenuItem.isEnabled());
    }
}
