package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import app.analytics.Analytics;
import app.camera.ScanSource;
import app.session.AppRun;
import app.session.TestBackend;
import app.tracking.TrackingEventAdapter;
import app.ui2.Onboarding;
import soltator.web.app.R;

/**
 * Job L15: a row of the profile's onboarding checklist opens the tips paged at that step, each
 * tip showing its step's title, text and image, with a button that opens where the step is done.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTipsPagerTest {

    @Test
    public void aChecklistRowOpensItsTipWhoseButtonOpensItsScreen() {
        // A new user, with no ratings yet, is shown the basic checklist on the profile
        String statistics = ",\"statistics\":{\"activity_stories_count\":0,\"followers_count\":0,\"ratings_count\":0,"
                + "\"followings_count\":0,\"wishlist_count\":0}";
        MainActivity home = AppRun.signIn(7615, "tia@l15.signin.example", statistics);
        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(3).select();
        AppRun.idle();
        assertTrue(AppRun.await(() -> home.findViewById(R.id.profile_onboarding_progress_bar_background) != null));
        // The profile's progress bar opens the checklist
        assertTrue(AppRun.await(() -> home.findViewById(R.id.profile_onboarding_progress_bar_background).isShown()));
        AppRun.click(home, R.id.profile_onboarding_progress_bar_background);
        ProfileOnboardingFragment[] checklist = new ProfileOnboardingFragment[1];
        assertTrue(AppRun.await(() -> (checklist[0] = find(home, ProfileOnboardingFragment.class)) != null
                && checklist[0].itemList.getItemCount() > 1));
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) checklist[0].rootView).getChildAt(2);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        ProfileOnboardingActivity tips = AppRun.follow(home, ProfileOnboardingActivity.class);
        assertEquals(1, tips.viewPager.getCurrentItem());
        ProfileOnboardingPagerFragment page = find(tips, ProfileOnboardingPagerFragment.class);
        assertEquals(Onboarding.OnboardingStep.SCAN_LABEL, page.step);
        assertEquals(tips.getString(R.string.profile_onboarding_scan_label),
                ((TextView) page.rootView.findViewById(R.id.onboarding_tip_title)).getText().toString());
        assertEquals(tips.getString(R.string.profile_onboarding_tip_scan_label),
                ((TextView) page.rootView.findViewById(R.id.onboarding_tip_text)).getText().toString());
        assertTrue(((ImageView) page.rootView.findViewById(R.id.onboarding_tip_image)).getDrawable() != null);

        // The step's state is read off the main thread; a step not done yet shows its button
        assertTrue(AppRun.await(() -> page.contentView.getVisibility() == View.VISIBLE));
        page.contentView.performClick();
        Intent started = shadowOf(tips).getNextStartedActivity();
        assertEquals(CaptureCameraActivity.class.getName(), started.getComponent().getClassName());

        // The checklist's search row is tracked under its own step when tapped
        CoreApplication.instance.getWinePreferences().edit().putBoolean("pref_is_tracking_enabled", true).commit();
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        TrackingEventAdapter.EventRecord tap = TrackingEventAdapter.events.get(TrackingEventAdapter.events.size() - 1);
        assertEquals(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION, tap.type);
        List<Serializable> values = Arrays.asList(tap.values);
        assertEquals("Search wine", values.get(values.indexOf("Item") + 1));
    }

    // The resumed fragment of that type on the screen, or in a fragment it holds
    static <T extends Fragment> T find(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        return find(screen.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return (T) f;
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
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
