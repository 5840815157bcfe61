/*
 * Gives the pager one ProfileOnboardingPagerFragment per onboarding step of a category, with the
 * step passed as a serializable argument. The step list is fetched once in the constructor and
 * kept, so the page count and order come from that list.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

import java.util.List;

import app.ui2.Onboarding;

/** The onboarding pager: one page per step of the category, in the steps' order. */
public final class OnboardingPagerAdapter extends FragmentStatePagerAdapter {
    public final Onboarding.OnboardingCategory category;
    public final List<Onboarding.OnboardingStep> steps;

    public OnboardingPagerAdapter(FragmentManager fragmentManager, Onboarding.OnboardingCategory category) {
        // With this behavior only the page on screen is resumed; the pages on either side stay
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.category = category;
        this.steps = Onboarding.OnboardingStep.getStepsForCategory(category);
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call. The state pager calls this only when it has no
        // fragment for the page.
        Bundle args = new Bundle();
        // The fragment has to read the step under this same key.
        args.putSerializable("onboarding step", steps.get(position));
        ProfileOnboardingPagerFragment fragment = new ProfileOnboardingPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
