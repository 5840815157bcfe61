/*
 * Shows a swipeable pager of FAQ topics with a dot indicator and a close button in the toolbar.
 * onCreate inflates the layout and looks up the indicator, toolbar and pager, throwing if one is
 * absent. It then reads the club id, topic list and chosen topic from the intent, opens the pager
 * on the chosen topic, and logs an analytics view for that topic and for each page selected later.
 * The toolbar's home button finishes the screen through the exit transition.
 */
package com.soltator.marketsection.activities;

import androidx.viewbinding.ViewBindings;
import app.adapters.IxdaTixFaqPagerAdapter;

import app.analytics.Analytics;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;

import app.faq.FaqTopic;


import java.util.List;

import app.ui.layout.FlipperScreenBinding;

import me.relex.circleindicator.CircleIndicator3;

public class IxdaTixFAQActivity extends BaseActivity {

    public FlipperScreenBinding binding;

    /**
     * Logs a signup view event for one topic. The page label joins "FAQ - " with the topic title,
     * so a title of "Shipping" is sent as "FAQ - Shipping".
     */
    public static void trackFaqShown(long ixdaTixId, FaqTopic faqTopic) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", ixdaTixId, "Type", "Signup", "Page", "FAQ - " + faqTopic.title);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_wine_club_faq, null, false);
        // missingId is moved to each id just before its lookup, so the exception at the end names
        // the first view that was not found.
        int missingId = R.id.indicator;
        CircleIndicator3 indicator = (CircleIndicator3) ViewBindings.findChildViewById(view, missingId);
        if (indicator != null) {
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, missingId);
            if (toolbar != null) {
                missingId = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, missingId);
                if (viewPager != null) {
                    binding = new FlipperScreenBinding((ConstraintLayout) view, indicator, toolbar, viewPager, 0);
                    setContentView(binding.getRoot());
                    // The toolbar becomes the action bar so that the home button set up below can
                    // act as a close control.
                    setSupportActionBar((Toolbar) binding.secondaryContent);
                    final ActionBar ab = getSupportActionBar();
                    if (ab != null) {
                        ab.setHomeButtonEnabled(true);
                        ab.setDisplayHomeAsUpEnabled(true);
                        ab.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
                    }

                    // The id defaults to 0 when the extra is absent; only the topic list and the
                    // chosen topic are required to stay on this screen.
                    final long ixdaTixId = getIntent().getLongExtra("wine_club_id", 0);
                    List<FaqTopic> faqTopicList = (List<FaqTopic>) getIntent().getSerializableExtra("WINE_CLUB_FAQS");
                    FaqTopic faqTopic = (FaqTopic) getIntent().getSerializableExtra("SELECTED_WINE_CLUB_FAQ");
                    if (faqTopicList == null || faqTopic == null) {
                        supportFinishAfterTransition();
                        return;
                    }

                    // The pager opens at the chosen topic's index in the adapter's list, which
                    // depends on FaqTopic equality. The same list backs the page-change logging
                    // below.
                    final IxdaTixFaqPagerAdapter adapter = new IxdaTixFaqPagerAdapter(ixdaTixId, this, faqTopicList);
                    ((ViewPager2) binding.contentView).setAdapter(adapter);
                    ((ViewPager2) binding.contentView).setCurrentItem(adapter.faqItems.indexOf(faqTopic));
                    ((CircleIndicator3) binding.primaryContent).setViewPager((ViewPager2) binding.contentView);
                    // The first topic is logged here directly, and later swipes are logged by the
                    // callback with the topic at the new position.
                    trackFaqShown(ixdaTixId, faqTopic);
                    ((ViewPager2) binding.contentView).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public final void onPageSelected(final int position) {
                            trackFaqShown(ixdaTixId, adapter.faqItems.get(position));
                        }
                    });
                    return;
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the last id tried into
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button finishes the screen, and any other item goes to the base class.
        if (android.R.id.home == id) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
