/*
 * Inflates the vintage comparison wine page through its generated binding under the app theme. It
 * then checks that the binding holds its recycler, its tab strip and the show-all row with that
 * row's id.
 */
package com.soltator.views.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class VintageComparisonWinePageBindingTest {

    @Test
    public void layoutInflatesWithTheAppThemeAndHoldsTheViewsTheBindingLooksUp() {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        VintageComparisonWinePageBinding binding = VintageComparisonWinePageBinding.inflate(LayoutInflater.from(themed));

        assertNotNull(binding.recyclerView);
        assertNotNull(binding.tabLayout);
        assertEquals(R.id.show_all_vintages_available, binding.showAllVintagesAvailable.getId());
        // The tab strip's root view is the binding's root, so the tabs sit inside the one inflated
        // tree.
        assertEquals(binding.getRoot(), binding.tabLayout.getRootView());
    }
}
