/*
 * Checks how web links enter the app. A signed-in home copies the link's query into its extras and
 * passes the link to RedirectActivity, which opens the matching screen and finishes. A wine-news
 * link ends in the web view. A signed-out home sends the link to the intro or the splash. The
 * package manager resolves each browsable link to the screen that reads it.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import app.session.UserSession;

/**
 * Job L16: a web link opens the app's screen for it over home, its query copied into extras; a
 * wine-news link opens the article in the in-app web view.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkEntryTest {

    @Test
    public void aSignedInUsersLinkOpensItsScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get();
        // A saved profile with id 4216 gives home a signed-in user.
        UserBackend user = new UserBackend();
        user.setId(4216L);
        UserSession.saveUserProfile(user);
        // The process's first screen copies the link's query into its extras.
        LaunchActivity.firstLaunch.set(true);
        Uri link = Uri.parse("https://www.wineapp.example/wineries/77?utm_source=mail");
        Intent tap = new Intent(Intent.ACTION_VIEW, link, CoreApplication.instance, MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The link's utm_source=mail query arrives as the extra utm_source.
        assertEquals("mail", home.getIntent().getStringExtra("utm_source"));

        // Home passes the unchanged link on to RedirectActivity rather than opening the winery
        // itself.
        Intent redirect = shadowOf(home).getNextStartedActivity();
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals(link, redirect.getData());
        RedirectActivity router = Robolectric.buildActivity(RedirectActivity.class, redirect).setup().get();
        // The router maps the /wineries/77 path to WineryDetailsActivity, keeps the link as its
        // data and finishes itself.
        Intent target = shadowOf(router).getNextStartedActivity();
        assertNotNull(target);
        assertEquals(WineryDetailsActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(link, target.getData());
        assertTrue(router.isFinishing());
    }

    @Test
    public void aWineNewsLinkOpensTheArticleInTheWebView() {
        AppRun.signIn(4219L, "news@l16.example");
        Activity linkScreen = AppRun.launch(AppRun.link("https://www.wineapp.example/wine-news/harvest-report"));

        WebViewActivity article = AppRun.follow(linkScreen, WebViewActivity.class);
        // The article's own web address is loaded, unchanged, in the web view.
        assertEquals("https://www.wineapp.example/wine-news/harvest-report", shadowOf(article.webView).getLastLoadedUrl());
    }

    @Test
    public void aSignedOutUsersLinkGoesToSignInOrTheSplash() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get();
        Uri link = Uri.parse("https://www.wineapp.example/wineries/78");
        // Nobody has signed in on this device: the intro, which leads to sign-in, gets the link.
        // The screen finishes in onCreate, which a device follows with onDestroy alone.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, link, CoreApplication.instance, MainActivity.class)).create().get();
        // With nobody signed in, the intro gets the link with start_sign_in set to true, and home
        // finishes.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductShowcaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        assertTrue(next.getBooleanExtra("start_sign_in", false));
        assertTrue(home.isFinishing());

        // A user id is stored but the user is not: the splash sorts the session out first.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 4217L).commit();
        // The same link once a user id is stored: the splash gets it instead of the intro.
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, link, CoreApplication.instance, MainActivity.class)).create().get();
        next = shadowOf(again).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachLinkResolvesToTheScreenWhoseCodeReadsIt() {
        // Pairs of a link and its expected activity class name. Classes outside this package are
        // named by string, and the last row uses the app's own scheme.
        String[][] links = {
                {"https://www.wineapp.example/market", MainActivity.class.getName()},
                {"https://www.wineapp.example/wine-news/harvest", MainActivity.class.getName()},
                {"https://www.wineapp.example/vc/12", "com.soltator.checkout.VCLinkActivity"},
                {"https://www.wineapp.example/mixed_case?wine_style_id=3", "com.soltator.marketsection.activities.MixedCaseActivity"},
                {"soltator://tweaks?new_app_sisu=on", OverrideTweaksActivity.class.getName()}};
        for (String[] link : links) {
            // BROWSABLE is added because a browser's link intent carries it, so only activities
            // that accept links from a browser can match.
            android.content.pm.ResolveInfo target = CoreApplication.instance.getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])).addCategory(Intent.CATEGORY_BROWSABLE), 0);
            // The link itself is the failure message, so it names the row that failed.
            assertNotNull(link[0], target);
            assertEquals(link[0], link[1], target.activityInfo.name);
        }
    }
}
