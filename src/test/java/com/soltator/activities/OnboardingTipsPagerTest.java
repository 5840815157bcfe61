package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileOnboardingPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.ScanSource;
import app.session.TestBackend;
import app.ui2.Onboarding;

/** Job L15: the tips of a category open paged at the tapped step, whose button opens where it is done. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTipsPagerTest {

    @Test
    public void theTappedStepsPageOpensItsScreen() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().remove("COMPARE_MODE_USED")
                .remove("profile onboarding COMPARE_WINES").commit();
        // As the profile's checklist starts it for its second "Level up" row.
        Intent intent = new Intent(CoreApplication.instance, ProfileOnboardingActivity.class)
                .putExtra("initial page", 1).putExtra("onboarding type", Onboarding.OnboardingCategory.LEVEL_UP);
        ProfileOnboardingActivity screen = Robolectric.buildActivity(ProfileOnboardingActivity.class, intent).setup().get();

        assertEquals(4, screen.viewPager.getAdapter().getCount());
        assertEquals(1, screen.viewPager.getCurrentItem());
        ProfileOnboardingPagerFragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileOnboardingPagerFragment && ((ProfileOnboardingPagerFragment) f).isResumed()) {
                page = (ProfileOnboardingPagerFragment) f;
            }
        }
        assertEquals(Onboarding.OnboardingStep.COMPARE_WINES, page.step);

        // The step's state is read off the main thread; a step not done yet shows its button.
        for (int i = 0; i < 100 && page.contentView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, page.contentView.getVisibility());
        page.contentView.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureCameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ScanSource.QUICK_COMPARE, started.getSerializableExtra("arg_mode"));
    }

    @Test
    public void aStepOnceDoneStaysDone() {
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().remove("profile onboarding SCAN_LIST")
                .putBoolean("WINE_LIST_SCANNER_USED", true).commit();
        int before = Onboarding.countCompletedSteps(Onboarding.OnboardingCategory.LEVEL_UP);
        assertTrue(Onboarding.isStepCompleted(Onboarding.OnboardingStep.SCAN_LIST));
        // The flag behind the step goes, the stored completion stays.
        CoreApplication.instance.getWinePreferences().edit().remove("WINE_LIST_SCANNER_USED").commit();
        assertTrue(Onboarding.isStepCompleted(Onboarding.OnboardingStep.SCAN_LIST));
        assertEquals(before, Onboarding.countCompletedSteps(Onboarding.OnboardingCategory.LEVEL_UP));
    }
}
