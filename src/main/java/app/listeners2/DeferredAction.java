/*
 * Runnable that applies flag to a target cast by kind. Kind 0 shows a merchandizing campaign, kind
 * 1 toggles the mentions list's progress state, kind 2 swaps an onboarding page between content
 * and loading views, and any other kind queues a user sync job. A target that does not match its
 * kind fails with ClassCastException when run.
 */
package app.listeners2;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;

import com.soltator.activities.ReviewHostActivity;
import com.soltator.fragments.MentionsFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.events.OfflineEvent;
import app.feed.MentionsAdapter;
import app.feed.MentionsDiffCallback;
import com.soltator.activities.JobQueue;
import app.jobs.UserSyncJob;
import app.util.NetworkUtils;
import app.ui2.MerchandizingTask;
import org.greenrobot.eventbus.EventBus;

public final class DeferredAction implements Runnable {
	public final int kind;
	public final Object target;
	public final boolean flag;

	public DeferredAction(int kind, Object target, boolean flag) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (this.kind) {
		case 0: {
			ReviewHostActivity displays = (ReviewHostActivity) this.target;
			boolean c = this.flag;
			// The campaign task is posted only while the activity is at least RESUMED and holds a
			// campaign; otherwise the run does nothing.
			if (displays.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
				ViewGroup container = displays.campaignContainer;
				MerchandizingCampaign campaign = displays.merchandizingCampaign;
				if (campaign != null) {
					container.post(new MerchandizingTask(displays, container, campaign, c));
				}
			}

			return;
		}
		case 1: {
			MentionsFragment fragment = (MentionsFragment) this.target;
			boolean c = this.flag;
			MentionsAdapter adapter = fragment.adapter;
			// The diff runs only when the flag actually changes, so repeated runs with the same
			// value dispatch no updates.
			if (adapter != null && adapter.inProgress != c) {
				adapter.inProgress = c;
				DiffUtil.calculateDiff(new MentionsDiffCallback(adapter, c)).dispatchUpdatesTo(adapter);
			}

			if (c) {
				fragment.binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
				fragment.binding.noUsersFound.setVisibility(View.GONE);
			}

			return;
		}
		case 2: {
			ProfileOnboardingPagerFragment fragment = (ProfileOnboardingPagerFragment) this.target;
			boolean showLoading = this.flag;
			fragment.contentView.setVisibility(showLoading ? View.GONE : View.VISIBLE);
			fragment.loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
			return;
		}
		default: {
			JobQueue jobQueue = (JobQueue) this.target;
			boolean notifyOffline = this.flag;
			if (NetworkUtils.isOnline()) {
				int status;
				// Status 4 is also assumed when no tag is stored or the lookup throws. Only that
				// status enqueues a new sync job, and the new job's id is saved as queueTag.
				String uniqueTag = UserSyncJob.queueTag;
				if (uniqueTag != null) {
					try {
						status = jobQueue.getJobStatus(uniqueTag);
					} catch (Exception e) {
						status = 4;
					}
				} else {
					status = 4;
				}

				if (status == 4) {
					UserSyncJob.queueTag = new UserSyncJob().getId();
					jobQueue.addJob(new UserSyncJob());
				}
			} else if (notifyOffline) {
				EventBus.getDefault().post(new OfflineEvent());
			}

			return;
		}
		}

	}
}
