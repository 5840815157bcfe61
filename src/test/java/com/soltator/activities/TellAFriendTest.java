/*
 * Checks home's two sharing paths against the test backend. The overflow share action starts a
 * chooser that wraps an ACTION_SEND intent carrying the share text. The tell-a-friend dialog's
 * second choice starts an intent with an "sms:" address and the same text as the message body.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job H16: home shares the app from its overflow menu, and the tell-a-friend dialog sends it by SMS. */
@RunWith(RobolectricTestRunner.class)
public class TellAFriendTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that home's background work posted are delivered before the next test
        // resets the looper (a dropped one leaves the shared event bus delivering none afterwards).
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAppIsSharedFromTheOverflowAndBySms() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // A user id is written to preferences before home is built.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup lets the work that home posted at start run before its menu is used.
        ShadowLooper.idleMainLooper();
        String shareText = home.getString(R.string.email_sharetext);

        Toolbar toolbar = home.findViewById(R.id.tabanim_toolbar);
        // The share action is run by its menu id, without opening the overflow menu.
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(shareText, share.getStringExtra(Intent.EXTRA_TEXT));

        home.showTellAFriendDialog();
        // The idle lets the dialog fragment's transaction commit, so the tag lookup below finds
        // it.
        ShadowLooper.idleMainLooper();
        DialogFragment tell = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TellAFriendDialogFragment");
        ListView choices = ((AlertDialog) tell.getDialog()).getListView();
        // The click on position 1 is sent through the list, with a view taken from its adapter;
        // the asserts below show this is the SMS choice.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Intent sms = shadowOf(home).getNextStartedActivity();
        // The address is just "sms:" with no number, so the user picks the recipient, and the text
        // travels in the sms_body extra.
        assertEquals("sms:", sms.getDataString());
        assertEquals(shareText, sms.getStringExtra("sms_body"));
    }
}
