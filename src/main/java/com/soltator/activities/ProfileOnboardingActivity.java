/*
 * Shows a paged profile onboarding flow for the category named in the launching intent, starting
 * at a requested page. Each time a page becomes current, an OnboardingPageTask for that position
 * runs on a fresh single-thread executor, and the close button backs out.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import adapters.OnboardingPagerAdapter;
import listeners.OnboardingPageTask;
import app.ui2.Onboarding;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public class ProfileOnboardingActivity extends BaseActivity {
    public static final int DEFAULT_PAGE = 0;
    public ViewPager viewPager;
    public CirclePageIndicator indicator;
    public Onboarding.OnboardingCategory onboardingType;
    public OnboardingPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_onboarding);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no category to show, so the activity finishes right away.
        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }

        // The page defaults to 0 when the extra is absent; a missing category leaves
        // onboardingType null.
        int initialPage = extras.getInt("initial page", DEFAULT_PAGE);
        onboardingType = (Onboarding.OnboardingCategory) extras.getSerializable("onboarding type");

        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);

        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager(), onboardingType);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // The initial page is selected before the listener is added, so the listener does not fire
        // for it; that is why the task for it is started explicitly below.
        viewPager.setCurrentItem(initialPage);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection gets its own executor. Calling shutdown right after execute lets
                // the queued task run to completion and then lets the thread end.
                ExecutorService pageExecutor = Executors.newSingleThreadExecutor();
                pageExecutor.execute(new OnboardingPageTask(ProfileOnboardingActivity.this, position));
                pageExecutor.shutdown();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ExecutorService initialExecutor = Executors.newSingleThreadExecutor();
        initialExecutor.execute(new OnboardingPageTask(ProfileOnboardingActivity.this, initialPage));
        initialExecutor.shutdown();

        findViewById(R.id.close).setOnClickListener((view) -> onBackPressed());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page is saved under the same key name as the intent extra.
        outState.putInt("initial page", viewPager.getCurrentItem());
    }
}
