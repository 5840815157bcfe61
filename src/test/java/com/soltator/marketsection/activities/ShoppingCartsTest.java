package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job C2: the cart icon opens the overview of the user's carts, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartsTest {

    @Test
    public void theUsersCartsAreShownInTheOverview() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-carts\": ["
                + "{\"id\": 7501, \"merchant_id\": 31, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\", \"items\": []},"
                + "{\"id\": 7502, \"merchant_id\": 32, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\", \"items\": []}]}")
                .getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        ShoppingCartActivity screen = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        Fragment shown = null;
        for (int i = 0; i < 100 && !(shown instanceof ShoppingCartsOverviewFragment); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            shown = screen.getSupportFragmentManager().findFragmentById(com.soltator.marketsection.R.id.fragment_container);
        }
        ShoppingCartsOverviewFragment overview = (ShoppingCartsOverviewFragment) shown;
        assertNotNull(overview);
        assertEquals(2, overview.adapter.getItemCount());
    }

    /** A /carts/<id> link opens that cart for a signed-in user; a signed-out one signs in first, keeping the link. */
    @Test
    public void aCartLinkNeedsASignedInUser() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Uri link = Uri.parse("https://www.wineapp.example/carts/7901");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 0L).commit();
        ShoppingCartActivity signedOut = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(Intent.ACTION_VIEW, link, CoreApplication.instance, ShoppingCartActivity.class)).setup().get();
        Intent signIn = shadowOf(signedOut).getNextStartedActivity();
        assertEquals("com.soltator.activities.SignInActivity", signIn.getComponent().getClassName());
        assertEquals(link, signIn.getData());
        assertTrue(signedOut.isFinishing());

        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 6L).commit();
        AppDatabase.getUserDao().insertOrReplace(new User(6L));
        ShoppingCartActivity signedIn = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(Intent.ACTION_VIEW, link, CoreApplication.instance, ShoppingCartActivity.class)).setup().get();
        assertEquals(7901L, signedIn.cartId);
        assertFalse(signedIn.isFinishing());
    }
}
