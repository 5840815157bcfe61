package app.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;
import app.session.TestBackend;

/**
 * Job C5 (its picker screens are absent): a state the cart can't ship to keeps the user on the
 * screen with the server's message; a saved state closes it with the change as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingStateSaveTest {

    @Test
    public void aCartFailureStaysAndASavedStateClosesWithTheChange() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Intent start = new Intent(CoreApplication.instance, ShippingStateActivity.class)
                .putExtra("CART_ID", "7601").putExtra("source", "Cart").putExtra("FROM_SCREEN", "cart");
        ShippingStateActivity screen = Robolectric.buildActivity(ShippingStateActivity.class, start).setup().get();
        LoginCallback save = new LoginCallback(new ShippingStateActivity.StateSaveListener(screen), "Cart");

        Map<String, Boolean> result = new HashMap<>();
        result.put("7601", false);
        save.onFailure("Cart", "No delivery to Alaska", result);
        assertFalse(screen.isFinishing());
        assertEquals("No delivery to Alaska", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        screen.userStateUpdated = true;
        save.onSuccess();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("ARG_USER_STATE_UPDATED", false));
    }
}
