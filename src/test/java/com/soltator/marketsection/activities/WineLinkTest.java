/*
 * Builds the link-handling activity on web links and checks which screen it starts. With user 5
 * signed in, a wine link fetches the seeded vintage details, stores vintage 91801 and opens its
 * page; with no user id, the activity starts sign-in and carries the link. A winery link opens the
 * winery page at once. A wine-and-year link first asks for the vintage of wine 91810 in 2015, then
 * opens the answered vintage 91811.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job W2: a web link to a wine opens its vintage page for a signed-in user; a signed-out one is sent to sign in with the link. */
@RunWith(RobolectricTestRunner.class)
public class WineLinkTest {

    private static final Uri LINK = Uri.parse("https://www.wineapp.example/wines/91801");

    @Test
    public void aWineLinkOpensTheVintagePage() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-vintage-details?vintage_id=91801&include_prices=true"
                + "&toplists=reference&include_reviews=true\": {\"id\": 91801, \"name\": \"Casa 2017\", \"year\": \"2017\"}}").getAsJsonObject());
        // The Firebase init provider is set up before the activity is built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // A stored userId and a matching User row make user 5 signed in; the row is inserted only
        // when it is missing, so an existing row is not inserted again.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        if (AppDatabase.getUserDao().load(5L) == null) {
            AppDatabase.getUserDao().insert(new User(5L));
        }

        FetchVintageInfoActivity link = Robolectric.buildActivity(FetchVintageInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, LINK)).setup().get();
        Intent opened = null;
        // The started screen is polled for up to ten seconds in 20 ms steps, and the main looper
        // is drained each time so posted work can run.
        for (long end = System.currentTimeMillis() + 10_000; opened == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            opened = shadowOf(link).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals("com.soltator.activities.VintageDetailsActivity", opened.getComponent().getClassName());
        assertEquals(91801L, opened.getLongExtra("VINTAGE_ID", 0));
        // The details answer is stored too, so the vintage row carries the seeded name.
        assertEquals("Casa 2017", AppDatabase.getVintageDao().load(91801L).getName());
        assertTrue(link.isFinishing());
    }

    @Test
    public void aSignedOutUserIsSentToSignInWithTheLink() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // Without a userId the user counts as signed out.
        CoreApplication.instance.getWinePreferences().edit().remove("userId").commit();

        FetchVintageInfoActivity link = Robolectric.buildActivity(FetchVintageInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, LINK)).setup().get();
        // No polling here: the sign-in screen has already started when setup returns.
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals("com.soltator.activities.SignInActivity", opened.getComponent().getClassName());
        assertEquals(LINK, opened.getData());
    }

    /** A winery link opens the winery; a wine-and-year link finds the vintage through the wine, then opens it. */
    @Test
    public void wineryAndWineYearLinksAreResolved() throws Exception {
        // The first answer maps wine 91810 and year 2015 to vintage 91811; the second gives that
        // vintage's details.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-vintage?vintage_id=91810&year=2015\": {\"id\": 91811, \"name\": \"Casa 2015\"},"
                + "\"v/9.0.0/get-vintage-details?vintage_id=91811&include_prices=true&toplists=reference&include_reviews=true\": {\"id\": 91811, \"name\": \"Casa 2015\"}}")
                .getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        if (AppDatabase.getUserDao().load(5L) == null) {
            AppDatabase.getUserDao().insert(new User(5L));
        }

        Uri winery = Uri.parse("https://www.wineapp.example/wineries/casa-uno");
        FetchVintageInfoActivity wineryLink = Robolectric.buildActivity(FetchVintageInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, winery)).setup().get();
        // The winery page starts without waiting and gets the same link as its data.
        Intent opened = shadowOf(wineryLink).getNextStartedActivity();
        assertEquals("com.soltator.activities.WineryDetailsActivity", opened.getComponent().getClassName());
        assertEquals(winery, opened.getData());

        FetchVintageInfoActivity yearLink = Robolectric.buildActivity(FetchVintageInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example/casa/w/91810?year=2015"))).setup().get();
        opened = null;
        // The same ten-second poll as above, since the vintage is found through two requests
        // before the page opens.
        for (long end = System.currentTimeMillis() + 10_000; opened == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            opened = shadowOf(yearLink).getNextStartedActivity();
        }
        assertEquals(91811L, opened.getLongExtra("VINTAGE_ID", 0));
    }
}
