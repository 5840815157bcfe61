package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L4: a link opened while signed out on a fresh install shows the intro showcase; its slides'
 * "next" buttons page to the account slide, whose "continue with e-mail" opens the sign-up, and
 * whose "try us out" signs a new guest in and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductShowcaseTest {

    // A link tapped with no account yet: the home screen hands it to the showcase
    static ProductShowcaseActivity openShowcase() {
        TestBackend.get();
        return AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/market")), ProductShowcaseActivity.class);
    }

    // The "next" button on each intro slide, up to the account slide
    static void pageToTheAccountSlide(ProductShowcaseActivity showcase) {
        ViewPager slides = showcase.binding.viewFlipperproductshowcase;
        for (int page = 0; page < 4; page++) {
            TextView next = ((ProductShowcaseAdapter) slides.getAdapter()).getItem(page).requireView().findViewById(R.id.next);
            assertEquals(showcase.getString(R.string.next), next.getText().toString());
            next.performClick();
            AppRun.idle();
            assertEquals(page + 1, slides.getCurrentItem());
        }
    }

    @Test
    public void theSlidesPageToTheAccountSlideWhichOpensSignUp() {
        ProductShowcaseActivity showcase = openShowcase();
        assertEquals(showcase.getString(R.string.i_have_an_account), showcase.binding.txtIHaveAnAccount.getText().toString());
        assertEquals(showcase.getString(R.string.try_us_out), showcase.binding.txtTryUsOut.getText().toString());
        assertEquals(5, showcase.binding.viewFlipperproductshowcase.getAdapter().getCount());

        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.continue_with_email);
        assertEquals(CreateNewAccountActivity.class.getName(),
                shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tryUsOutSignsANewGuestInAndGoesHome() {
        ProductShowcaseActivity showcase = openShowcase();
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/create-unregistered-user\":{\"id\":4204,\"email\":\"guest-4204@users.example\"},"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a4\",\"refresh_token\":\"r4\",\"expires\":4102444800},"
                + "\"v/9.0.0/update-user-settings?user_id=4204\":{\"id\":4204,\"alias\":\"Guest 4204\",\"email\":\"guest-4204@users.example\"},"
                + "\"v/9.0.0/get-user-roles?user_id=4204\":[]}").getAsJsonObject());
        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.txtTryUsOut);

        MainActivity home = AppRun.follow(showcase, MainActivity.class);
        assertEquals(4204L, CoreApplication.getCurrentUserId());
        assertEquals("none", TestBackend.get().stored("v/9.0.0/update-user-settings").getAsJsonObject().get("visibility").getAsString());
        // A new user's home opens on the profile tab
        assertEquals(home.getString(R.string.my_profile), home.getSupportActionBar().getTitle().toString());
    }
}
