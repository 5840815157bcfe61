/*
 * Runnable that does one of two UI tasks, chosen by the constructor that built it. The onboarding
 * form swaps a new item list into the fragment's onboarding list and dispatches a DiffUtil diff of
 * the old list against the new one, so only changed rows update. For the basic category it also
 * sets the progress view to the share of items done. The avatar form loads an image URL through
 * Picasso into a given target, resized to a square, with a round placeholder and the bordered
 * profile transformation.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

import app.soldalin.AvatarTarget;
import app.feed.OnboardingDiffCallback;
import app.feed.OnboardingItemList;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import app.ui2.Onboarding;

public final class ProfileTaskRunnable implements Runnable {
	/**
	 * Selects the branch in run: 0 for the onboarding update, and any other value, set to 1 here,
	 * for avatar loading.
	 */
	public final int kind;
	public final Object target;
	public final Object payload;
	public final int value;

	public ProfileTaskRunnable(ProfileOnboardingFragment profileOnboardingFragment, ArrayList items, int progress) {
		this.kind = 0;
		this.target = profileOnboardingFragment;
		this.payload = items;
		this.value = progress;
	}

	public ProfileTaskRunnable(String url, int size, AvatarTarget avatarTarget) {
		this.kind = 1;
		this.target = url;
		this.value = size;
		this.payload = avatarTarget;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				ProfileOnboardingFragment profileOnboardingFragment = (ProfileOnboardingFragment) this.target;
				List list = (List) this.payload;
				int progress = this.value;
				OnboardingItemList onboardingItemList = profileOnboardingFragment.itemList;
				List<OnboardingItemList.OnboardingItem> oldList = onboardingItemList.items;
				// The new list is installed before dispatching, so the adapter callbacks fired by
				// dispatchUpdatesTo read the updated items.
				onboardingItemList.items = list;
				DiffUtil.calculateDiff(new OnboardingDiffCallback(oldList, list)).dispatchUpdatesTo(onboardingItemList);
				if (Onboarding.OnboardingCategory.BASIC.equals(profileOnboardingFragment.type)) {
					// Float division, so progress 3 with 4 items gives 75 percent; an empty list
					// yields infinity or NaN rather than throwing.
					profileOnboardingFragment.progressView.setPercentage((float) progress / list.size() * 100.0f);
					return;
				}
				return;
			}
			default: {
				String url = (String) this.target;
				int size = this.value;
				Target imageCallback = (Target) this.payload;
				RequestCreator load = Picasso.get().load(url);
				load.resize(size, size);
				load.placeholder(R.drawable.user_placeholder_round_32);
				Transformation borderedProfileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
				load.transform(borderedProfileImageTransformation);
				load.into(imageCallback);
				return;
			}
		}
	}
}
