package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L4: a link opened while signed out on a fresh install shows the intro showcase; its slides'
 * "next" buttons page to the account slide, whose "continue with e-mail" opens the sign-up.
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
}
