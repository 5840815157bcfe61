package com.soltator.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job G14: Done is offered only for a written idea, and closes the form. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFormTest {

    @Test
    public void doneIsEnabledOnlyForTextAndClosesTheForm() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        FeedbackFormActivity form = Robolectric.buildActivity(FeedbackFormActivity.class).setup().visible().get();

        form.commentEdit.setText("   ");
        assertFalse(form.doneMenuItem.isEnabled());
        form.commentEdit.setText("Let me sort my cellar by vintage");
        assertTrue(form.doneMenuItem.isEnabled());

        assertTrue(shadowOf(form).clickMenuItem(R.id.action_done));
        assertTrue(form.isFinishing());
    }
}
