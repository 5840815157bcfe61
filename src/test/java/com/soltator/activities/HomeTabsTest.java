package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import app.session.TestBackend;

/** Job H1: the home screen of a signed-in user opens on its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void homeOpensOnItsFourTabs() {
        TestBackend.get();
        // A device starts the manifest's content providers with the process; Robolectric leaves it to
        // the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = home.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getItemCount());
    }
}
