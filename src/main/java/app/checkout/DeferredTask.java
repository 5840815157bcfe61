/*
 * A Runnable that holds one int value and a target object and, chosen by type, performs one
 * deferred UI step. Type 0 shows a red error snackbar for a location helper and clears the
 * activity's loading state. Type 1 sets and animates a profile onboarding percentage. Type 2
 * advances a preference carousel, and any other type scrolls a quiz list. What the value means
 * depends on type: a message resource, a percent or a list position. LocationHelper.showError
 * posts it with type 0 on the UI thread.
 */
package app.checkout;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.wine_adventure.activities.QuizActivity;

import app.clicks.AddressFinderHost;
import app.ui.ProgressUpdateListener;
import app.ui.ProfileFragment2;

import soltator.web.app.R;

import app.deeplink.PreferenceCarouselTask;

public final class DeferredTask implements Runnable
{
    public final int value;
    public final Object target;
    public final int type;
    
    public DeferredTask(final int value, final int type, final Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

	@Override
	public void run() {
		switch (type) {
			case 0: {
				LocationHelper locationHelper = (LocationHelper) this.target;
				int messageRes = this.value;
				// After the snackbar shows, the loading
				// state set by checkLocationSettings2 is cleared.
				Snackbar snackbar = Snackbar.make(((AddressFinderHost)locationHelper.host).activity.findViewById(android.R.id.content), messageRes, Snackbar.LENGTH_LONG);
				snackbar.setTextColor(Color.RED);
				snackbar.show();
				((AddressFinderHost)locationHelper.host).activity.setLoading(false);
				break;
			}
			case 1: {
				final ProfileFragment2 profileFragment2 = (ProfileFragment2)this.target;
				final int percent = this.value;
				profileFragment2.onboardingPercent.setText(profileFragment2.getString(R.string.profile_onboarding_percent_complete, new Object[] { percent }));
				// The bar is animated only when its layout params are ConstraintLayout params;
				// otherwise only the percentage text changes.
				if (profileFragment2.onboardingPercentBar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
					// A single target value is given, and the listener receives the animated
					// values over one second, slowing toward the end.
					final ValueAnimator floatValues = ValueAnimator.ofFloat(new float[] { percent });
					floatValues.setDuration(1000L);
					floatValues.setInterpolator(new DecelerateInterpolator());
					floatValues.addUpdateListener(new ProgressUpdateListener(profileFragment2, floatValues));
					floatValues.start();
				}
				break;
			}
			case 2: {
				final PreferenceCarouselTask preferenceCarouselTask = (PreferenceCarouselTask)this.target;
				final int position = this.value;
				final UserPreferenceActivity activity = preferenceCarouselTask.activity;
				final ViewPager2 viewPager = activity.binding.viewPager;
				// Example: with 4 pages and position 3, next is 4, which is not below the count,
				// so the pager scrolls smoothly back to page 0.
				final int next = position + 1;
				// Wrap around to the first page after the last one
				viewPager.setCurrentItem(next < activity.defaultTabAdapter.getItemCount() ? next : 0, true);
				break;
			}
			default: {
				final QuizActivity quizActivity = (QuizActivity)this.target;
				final int position = this.value;
				// The adapter is read without a null check, so the quiz list must already have
				// one. scrollInProgress is cleared only after the scroll and the full refresh have
				// been issued.
				quizActivity.recyclerView.scrollToPosition(position);
				quizActivity.recyclerView.getAdapter().notifyDataSetChanged();
				quizActivity.scrollInProgress = false;
			}
		}
	}
}
