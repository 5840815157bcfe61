/*
 * Acts as one callback object for many unrelated listener interfaces; each method casts target to
 * the single type it serves and then calls into it. The interface an instance is registered for
 * must match the type of its target, or the cast throws when the callback fires. Most methods
 * ignore kind. onActivityResult, onFailure and onSuccess switch on it to pick their target type,
 * and onAction reuses onSuccess.
 */
package app.compat;

import app.ui2.PriceUtils;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.payments.StripeBrowserLauncherActivity;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.paymentsheet.DefaultPaymentSheetLauncher;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResultCallback;
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController;
import com.soltator.CoreApplication;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.fragments.sisu.EnterEmailFragment;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.activities.SignalPriceRangeSelectorActivity;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.SendFriendActionWorker;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import io.apptik.widget.MultiSlider;

import java.util.HashMap;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import crash.CrashManagerConfig;
import bundles.BundleCallback;
import relay.CallbackRelay;
import com.google.android.gms.tasks.OnFailureListener;
import callbacks.SuccessListener;

import search.SearchAllFragment;

import app.ui2.AccountNavigator;
import app.ui2.AddressChecks;
import app.ui2.ErrorDialogHelper;
import app.ui2.FragmentNavigator;
import app.ui2.MentionHelper;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.SubscribeBandController;

import app.listeners2.CommentPostCallback;
import app.listeners2.CommentUpdateCallback;

import toggles.FeatureToggles;

import app.checkout.ActivityUtils;
import app.checkout.LocationHelper;
import app.clicks.AddressFinderHost;
import app.adapters.IxdaTixListFragment;
import adapters.PriceAvailabilityRequest;
import app.util.TextHelpers;
import app.social.ui.UserViewHolder;
import activity.feed.HeaderAdapter;
import api.Tracker;
import app.paymentmethods.CardPaymentSource;
import app.payment.PaymentMethod2;
import app.payment.PaymentMethodAdapter;
import ui.keyboard.SoftKeyboardPopup;
import actions.ActionHandler;
import events.EventSource;
import app.util.NetworkUtils;
import app.settings.AppSettings;
import geo.CountryUtils;
import app.analytics.Analytics;
import app.explore.ExploreHeaderHolder;
import app.database.AppDatabase;

import soltator.web.app.R;

/**
 * Shared callback for several screens; {@code kind} selects the behaviour of the
 * methods that more than one screen uses.
 */
public final class ListenerAdapter
		implements InputConnectionCompat.OnCommitContentListener, SynchronizationGuard.CriticalSection, BundleCallback, OnFailureListener, ActivityResultCallback, SuccessListener,
		FragmentNavigator.Callback, SubscribeBandController.SubscribeListener,
		UserViewHolder.UserActionCallback,
		ActivityUtils.Callback,
		PaymentMethod2.PaymentMethodSelectionListener,
		SoftKeyboardPopup.Host, ActionHandler.Listener, EventSource.Listener, SwipeRefreshLayout.OnRefreshListener,
		MultiSlider.OnThumbValueChangeListener, AddressChecks.Listener,
		PopupMenu.OnMenuItemClickListener, PriceAvailabilityRepository.PriceAvailabilityListener, Preference.OnPreferenceClickListener
{
	/**
	 * Selects a branch only in the methods that switch on it; any unlisted value falls to that
	 * method's default branch.
	 */
	public final int kind;
	/**
	 * Stored untyped and cast on each callback, so its real type decides which callbacks may be
	 * used with this instance.
	 */
	public final Object target;

	public ListenerAdapter(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Rebuilds the single selection flag in the activity's payment list, then always refreshes the
	 * adapter so the list redraws.
	 */
	@Override
	public final void onPaymentMethodSelected(final PaymentMethod2 paymentMethod, boolean isNewCard)
	{
		PaymentMethodAdapter adapter;
		OrderSummaryBaseActivity activity = (OrderSummaryBaseActivity) this.target;
		if (isNewCard)
		{
			adapter = activity.paymentMethodAdapter;
			CardPaymentSource cardPaymentSource = activity.paymentHelper;
			// A new card selects the entry equal to the activity's card payment source. When that
			// source is not in the list, the existing flags are left untouched.
			int index = adapter.methods.indexOf(cardPaymentSource);
			if (index >= 0)
			{
				for (PaymentMethod2 method : adapter.methods)
					method.selected = false;
				try
				{
					adapter.methods.get(index).selected = true;
				}
				catch (Exception ignored) { }
			}
		}
		else
		{
			adapter = activity.paymentMethodAdapter;
			// Otherwise all entries are cleared and the first one is selected. On an empty list
			// get(0) throws, the exception is swallowed, and nothing stays selected.
			for (PaymentMethod2 method : adapter.methods)
				method.selected = false;
			try
			{
				adapter.methods.get(0).selected = true;
			}
			catch (Exception ignored) { }
		}
		activity.paymentMethodAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onDataChanged()
	{
		((FeatureToggles) this.target).notifyDataSetChanged();
	}

	@Override
	public final void onValueChanged(final MultiSlider slider, final MultiSlider.Thumb __, final int index, final int progress)
	{
		final SignalPriceRangeSelectorActivity selector = (SignalPriceRangeSelectorActivity) this.target;
		final PriceRange range = selector.priceRange;
		if (range != null)
		{
			// The raw slider progress is turned into a price for this range, then rounded to a
			// whole number for display.
			final float priceForRange = PriceUtils.fromSliderValue(range, progress);
			// Thumb 0 moves the lower bound, so it is paired with the selector's current maximum.
			// Thumb 1 moves the upper bound and is paired with the current minimum.
			if (index == 0)
				selector.setSpendRangeText(
						PriceUtils.formatPrice(Math.round(priceForRange),
								selector.priceRange.currency, AppSettings.getInstance().getLocale(),
								selector.priceRange), PriceUtils.formatPrice(
								Math.round(selector.getMaxPrice()), selector.priceRange.currency,
								AppSettings.getInstance().getLocale(), selector.priceRange));
			if (index == 1)
				selector.setSpendRangeText(
						PriceUtils.formatPrice(Math.round(selector.getMinPrice()),
								selector.priceRange.currency, AppSettings.getInstance()
										.getLocale(), selector.priceRange), PriceUtils.formatPrice(
								Math.round(priceForRange), selector.priceRange.currency,
								AppSettings.getInstance().getLocale(), selector.priceRange));
		}
	}

	/**
	 * Runs as the critical section of a synchronization guard and resets the stored client
	 * metrics. It produces no value, so it returns null.
	 */
	@Override
	public final Object execute()
	{
		((CrashManagerConfig) this.target).metricsStore.resetClientMetrics();
		return null;
	}

	@Override
	public final void onPriceAvailabilityLoaded(final PriceAvailabilityResponse priceAvailabilityResponse)
	{
		final PriceAvailabilityRequest request = (PriceAvailabilityRequest) this.target;
		// A null response becomes an empty map, so the screen refreshes with no vintage prices
		// instead of holding null.
		request.screen.vintagePrices = (priceAvailabilityResponse != null) ? priceAvailabilityResponse.vintages : new HashMap<>();
		request.screen.refresh();
	}

	/**
	 * Turns content committed by an input method into a ContentInfoCompat and offers it to the
	 * host view through ViewCompat.performReceiveContent.
	 */
	public final boolean onCommitContent(InputContentInfoCompat info, final int flags, Bundle bundle)
	{
		final View mHost = (View) this.target;
		final int sdkInt = Build.VERSION.SDK_INT;
		// From API 25, when the IME grants read access, the URI permission must be requested
		// before the content is handed on. If that request fails, false is returned and nothing is
		// delivered.
		if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0x0)
		{
			try
			{
				info.requestPermission();
			}
			catch (Exception ex)
			{
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
				return false;
			}
			final InputContentInfo o = (InputContentInfo) info.unwrap();
			// The caller's bundle is copied, not modified, before the unwrapped platform content
			// info is added under the androidx extra key.
			if (bundle == null)
				bundle = new Bundle();
			else
				bundle = new Bundle(bundle);
			bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", o);
		}
		final ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
		final Object o2 = (sdkInt >= Build.VERSION_CODES.S) ?
				new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD) :
				new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
		((ContentInfoCompat.Builder) o2).setLinkUri(info.getLinkUri());
		((ContentInfoCompat.Builder) o2).setExtras(bundle);
		// performReceiveContent returns the part the view did not consume, so true means
		// everything was accepted.
		return ViewCompat.performReceiveContent(mHost, ((ContentInfoCompat.Builder) o2).build()) == null;
	}

	@Override
	public final void onBundle(final Bundle bundle)
	{
		((CallbackRelay) this.target).callback.onBundle(bundle);
	}

	/**
	 * Opens the ranking page for the device's country code and returns true to mark the click as
	 * handled.
	 */
	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		final com.soltator.settings.SettingsFragment2 fragment = (com.soltator.settings.SettingsFragment2) this.target;
		fragment.openUrl("https://www.winecellar.example/ranking?country=" + CountryUtils.getCountryCode());
		return true;
	}

	@Override
	public final void onSelection(final String s, final String s2)
	{
		((SearchAllFragment) this.target).host.onSelection(s, s2);
	}

	/**
	 * Kinds 5 to 9 hand the result to the matching payment-library callback, casting the result
	 * object to that callback's type. Every other kind treats target as the email-entry fragment
	 * and the result as an ActivityResult.
	 */
	@Override
	public final void onActivityResult(final Object o)
	{
		switch (this.kind)
		{
			case 5:
				((GooglePayPaymentMethodLauncher.ResultCallback) this.target).onResult((GooglePayPaymentMethodLauncher.Result) o);
				break;
			case 6:
				// The activity's result handler is private: it is reached by reflection.
				try
				{
					java.lang.reflect.Method onResult = StripeBrowserLauncherActivity.class.getDeclaredMethod("onResult", ActivityResult.class);
					onResult.setAccessible(true);
					onResult.invoke(this.target, (ActivityResult) o);
				}
				catch (ReflectiveOperationException e)
				{
					// A missing or failing result method is rethrown unchecked, so the failure
					// surfaces instead of dropping the browser result.
					throw new IllegalStateException(e);
				}
				break;
			case 7:
				((PaymentSheetResultCallback) this.target).onPaymentSheetResult((PaymentSheetResult) o);
				break;
			case 8:
				((AddressLauncherResultCallback) this.target).onAddressLauncherResult((AddressLauncherResult) o);
				break;
			case 9:
				((DefaultFlowController) this.target).onPaymentResult$paymentsheet_release((PaymentResult) o);
				break;
			default:
				EnterEmailFragment fragment = (EnterEmailFragment) this.target;
				ActivityResult result = (ActivityResult) o;
				// Only RESULT_OK is handled. Cancelled or failed results are ignored.
				if (result.getResultCode() == Activity.RESULT_OK)
				{
					Intent intent = result.getData();
					Credential credential = null;
					if (intent != null)
						credential = intent.getParcelableExtra("com.google.android.gms.credentials.Credential");
					// Publishes the id of the returned credential, or null when no intent or no
					// credential came back.
					fragment.getViewModel().validatedEmailLiveData.postValue(credential != null ? credential.getId() : null);
				}
				break;
		}
	}

	/**
	 * Kind 4 reports a failed remote-config fetch; any other kind is a failed location lookup for
	 * the address finder.
	 */
	@Override
	public final void onFailure(final Exception ex)
	{
		switch (this.kind)
		{
			case 4:
				((RemoteConfigManager) this.target).onFetchFailed(ex);
				break;
			default:
				final LocationHelper locationHelper = (LocationHelper) this.target;
				final AddressFinderActivity activity = ((AddressFinderHost) locationHelper.host).activity;
				// The loading state is turned off before the error is shown, so the finder does
				// not stay busy after the failure.
				activity.setLoading(false);
				locationHelper.showError(R.string.location_error);
				break;
		}
	}

	/**
	 * Applies the sort chosen from the popup menu. The item id picks the sort, with the default
	 * for the current filter and search state passed along. The choice is then tracked and shown
	 * on the sort button, and the results are reloaded.
	 */
	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem)
	{
		final IxdaTixListFragment fragment = (IxdaTixListFragment) this.target;
		fragment.sortData = ExploreResultsSortData.getExploreResultsSortData(menuItem.getItemId(), ExploreResultsSortData.getDefaultSorting(fragment.filterState, fragment.searchState));

		Analytics.getInstance().track(
				Analytics.AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT,
				"Action",
				"Select",
				"Order by",
				fragment.sortData.orderBy,
				"Order",
				fragment.sortData.order
		);

		fragment.binding.sortButton.setText(fragment.sortData.getSortByText());
		((ExploreResultsActivity) fragment.host).reloadResults(false);
		// Returning true consumes the menu click.
		return true;
	}

	@Override
	public final void onSuccess()
	{
		// Kind 11 submits the comment typed on the comment feed, and kind 21 opens photo capture
		// from the feed header. Any other kind toggles following for the friend shown in the
		// explore header.
		switch (this.kind)
		{
			case 11:
				CommentFeedActivity activity = (CommentFeedActivity) this.target;
				activity.commentInput.clearFocus();
				// Focus is cleared and the keyboard hidden before the text is read, whether or not
				// anything is sent.
				AccountNavigator.hideKeyboard(activity, activity.commentInput);
				// A pending comment means the text edits that existing comment by its id;
				// otherwise it is posted as a new comment. In both paths, blank text after
				// trimming sends nothing, and being offline shows an error dialog instead.
				if (activity.pendingComment != null)
				{
					long val = activity.pendingComment.id;
					String pendingComment = activity.commentInput.getText().toString().trim();
					if (!TextUtils.isEmpty(pendingComment))
					{
						if (NetworkUtils.isOnline())
							TextHelpers.getRestInterface().editActivityComment(activity.activityItem.id, val, MentionHelper.getInstance().encodeMentions(pendingComment)).enqueue(new CommentUpdateCallback(activity));
						else
							ErrorDialogHelper.showError(activity, R.string.not_online_message);
					}
				}
				else
				{
					String commentString = activity.commentInput.getText().toString().trim();
					if (!TextUtils.isEmpty(commentString))
					{
						if (NetworkUtils.isOnline())
						{
							activity.tracker.track(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_COMMENTS);
							// Only a comment on a reviewed activity can set the
							// first-review-comment user property.
							if (activity.activityItem != null && activity.activityItem.verb == ActivityVerb.reviewed)
							{
								final Tracker tracker = activity.tracker;
								if (!Long.toString(CoreApplication.getCurrentUserId()).equals(CoreApplication.getCurrentUserId()))
								{
									// Reported once per user: the preference key is cleared after the first time.
									final String key = CoreApplication.getCurrentUserId() + activity.getString(R.string.has_commented_first_review);
									// The lookup defaults to true, so a key that was never written
									// counts as not yet reported.
									if (CoreApplication.instance.getWinePreferences().getBoolean(key, true))
									{
										final String reviewFlag = activity.getString(R.string.has_commented_first_review);
										tracker.setUserProperty(Boolean.TRUE, reviewFlag);
										android.support.v4.media.a_2.m(CoreApplication.instance, key, false);
									}
								}
							}
							// Mentions in the text are encoded before it is sent, and the callback
							// gets the activity to handle the reply.
							TextHelpers.getRestInterface().postActivityComment(activity.activityId, MentionHelper.getInstance().encodeMentions(commentString)).enqueue(new CommentPostCallback(activity));
						}
						else
							ErrorDialogHelper.showError(activity, R.string.not_online_message);
					}
				}
				break;

			case 21:
				final HeaderAdapter h = (HeaderAdapter) this.target;
				h.activity.startActivity(new Intent(h.activity, CapturePostPhotoActivity.class));
				break;

			default:
				final ExploreHeaderHolder exploreHeaderHolder = (ExploreHeaderHolder) this
						.target;
				SendFriendActionWorker.Action action;
				// The friend's follow flag is flipped first, and the worker is scheduled with the
				// action matching the new state, so the saved row and the queued request agree.
				if (exploreHeaderHolder.friend.getIs_following()) {
					exploreHeaderHolder.friend.setIs_following(false);
					action = SendFriendActionWorker.Action.UNFOLLOW;
				} else {
					exploreHeaderHolder.friend.setIs_following(true);
					action = SendFriendActionWorker.Action.FOLLOWING;
				}
				SendFriendActionWorker.schedule(exploreHeaderHolder.friend.getFriend_soltatorId(), action);
				exploreHeaderHolder.friend.setScreen(2);
				// The updated friend is written back, replacing any existing row.
				AppDatabase.getFriendDao().insertOrReplace(exploreHeaderHolder.friend);
				break;
		}
	}

	/**
	 * The user-action callback runs the same kinds as onSuccess.
	 */
	@Override
	public final void onAction()
	{
		onSuccess();
	}

	/**
	 * On pull-to-refresh, pagination is reset, and when online, loading restarts from offset zero.
	 */
	@Override
	public final void onRefresh()
	{
		final OrderHistoryOverviewFragment orderHistoryOverviewFragment = (OrderHistoryOverviewFragment) this.target;
		orderHistoryOverviewFragment.pagination.reset();
		if (NetworkUtils.isOnline()) {
			orderHistoryOverviewFragment.loadNextPage(0L);
		} else {
			// Offline, no load will end the refresh, so after the no-internet snackbar the spinner
			// is stopped here if it is showing.
			CoreApplication.showNoInternetSnackbar(orderHistoryOverviewFragment.getActivity());
			final SoltatorSwipeRefreshLayout refreshLayout = orderHistoryOverviewFragment.refreshLayout;
			if (refreshLayout != null && refreshLayout.isInRefreshState()) {
				orderHistoryOverviewFragment.refreshLayout.setInRefreshState(false);
			}
		}
	}
}
