package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.settings.StartSupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Jobs G12 and G13: a help-center link asks for its article and a support request for the chat;
 * the support service can't be reached here, so the user is told so, and the screens close.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Before
    public void start() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
    }

    private static Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link), CoreApplication.instance, CustomerServiceRedirectActivity.class);
        return Robolectric.buildActivity(CustomerServiceRedirectActivity.class, intent).setup().get();
    }

    @Test
    public void anArticleLinkAsksForTheArticleAndABrokenOneIsDropped() {
        assertTrue(open("vivinocustomerservice://faq?article=abc").isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(open("vivinocustomerservice://faq?article=360012").isFinishing());
        assertEquals(CoreApplication.instance.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactSupportTriesTheChatAndTellsTheUserItFailed() {
        Activity screen = Robolectric.buildActivity(StartSupportActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(CoreApplication.instance.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
