package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import app.session.TestBackend;

/** Job L4: the intro showcase pages through its slides and hands over to account creation. */
@RunWith(RobolectricTestRunner.class)
public class ProductShowcaseTest {

    @Test
    public void fourIntroSlidesThenTheAccountSlideWhichOpensSignUp() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        ProductShowcaseActivity showcase = Robolectric.buildActivity(ProductShowcaseActivity.class).setup().get();
        ViewPager slides = showcase.binding.viewFlipperproductshowcase;
        assertEquals(5, slides.getAdapter().getCount());

        showcase.next();
        assertEquals(1, slides.getCurrentItem());

        showcase.createAccount();
        assertEquals(CreateNewAccountActivity.class.getName(),
                shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
    }
}
