/*
 * Runs one of twenty-three small callbacks: cases 0 to 21, plus a default for any other opcode.
 * The opcode is fixed when the object is built. Each branch casts the two Object arguments to the
 * types it expects, so the caller must pair opcode and arguments exactly or the cast throws
 * ClassCastException. Branches share no state with each other; each works only on the objects
 * passed in and a few static fields, and each ends by returning from run.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.perf.util.Timer;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.EditorNoteActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.checkout.activities.SubscriptionCallback;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WebSocketSearchResponsePayload;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixItem;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.Util;
import com.soltator.views.WineRankingStatsCard;

import app.runnables2.ActionRunnable;
import app.analytics.Analytics;
import app.deeplink.BackgroundRefreshCallback;
import app.deeplink.StyleBrowserActivity2;
import app.dispatch.CallbackAdapter;
import app.market.cards.SuperCardBase;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import activity.feed.ActivityFeedAdapter;
import app.ui2.MentionSuggestionPopup;
import app.ui2.SearchResponseHandler;
import app.ui2.VintageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import ui.keyboard.SoftKeyboardPopup;
import app.ui.layout.ChipScreenBinding;
import app.feed.MentionAdapter;
import app.ui.ProfileFragment2;
import app.util.TextHelpers;
import tabs.TabAnimator;
import app.compat.LibraryInternals;
import traceconfig.TraceConfig;
import traceevents.TraceEvent;
import tracing.TraceEventRegistry;
import app.cards.ReviewTabsAdapter;
import app.cards.VintageRankingAdapter;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import app.adapters.IxdaTixListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import soltator.web.app.R;
import androidx.constraintlayout.motion.widget.ViewTransition;

/**
 * Bundles an opcode with two untyped arguments so one immutable Runnable class can stand in for
 * many small callbacks that are posted or executed later.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; values 0 to 21 have their own case, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int opcode;
    /**
     * Usually the object the action works on; its runtime type must match what the branch for the
     * opcode casts it to.
     */
    public final Object arg1;
    /**
     * Usually the data or view the action consumes; opcodes 16 and 19 test it for null and take a
     * separate path when it is missing.
     */
    public final Object arg2;

    public DispatchRunnable(int opcode, Object arg1, Object arg2) {
        this.opcode = opcode;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        Object first = this.arg1;
        Object second = this.arg2;
        // Used only by the clearing loop of opcode 0, which walks the views from position zero.
        int index = 0;
        switch (i) {
            case 0:
                ViewTransition motionTags = (ViewTransition) first;
                View[] views = (View[]) second;
                // A value of -1 in mSetsTag skips tagging. Otherwise every view gets the same tag
                // key, but nanoTime is read per view, so views tagged in one pass can hold
                // slightly different timestamps.
                if ((int) LibraryInternals.get(motionTags, "mSetsTag") != -1) {
                    for (View view : views) {
                        view.setTag((int) LibraryInternals.get(motionTags, "mSetsTag"), Long.valueOf(System.nanoTime()));
                    }
                }
                // Clearing runs after setting, so if both fields name the same key, the tag ends
                // up removed, because setTag with null drops the stored value.
                if ((int) LibraryInternals.get(motionTags, "mClearsTag") != -1) {
                    int length = views.length;
                    while (index < length) {
                        views[index].setTag((int) LibraryInternals.get(motionTags, "mClearsTag"), null);
                        index++;
                    }
                    return;
                }
                return;
            case 1:
                Context context = (Context) first;
                // Hands the context and the second argument, a string, to
                // FacebookSdk.publishInstallAsync.
                FacebookSdk.publishInstallAsync(context, (String) second);
                return;
            case 2:
                // Opcodes 2 to 5 call members of Facebook SDK classes by name through
                // LibraryInternals.call, with null as the receiver and the two arguments passed in
                // order.
                LibraryInternals.call(GraphRequest.Companion.getClass(), "runCallbacks$lambda-2", null, (ArrayList) first, (GraphRequestBatch) second);
                return;
            case 3:
                LibraryInternals.call(AppEventsLoggerImpl.Companion.getClass(), "initializeLib$lambda-4", null, (Context) first, (AppEventsLoggerImpl) second);
                return;
            case 4:
                LibraryInternals.call(CodelessLoggingEventListener.class, "logEvent$lambda-0", null, (String) first, (Bundle) second);
                return;
            case 5:
                LibraryInternals.call(ViewIndexer.class, "sendToServer$lambda-1", null, (String) first, (ViewIndexer) second);
                return;
            case 6:
                ((FetchedAppSettingsManager.FetchedAppSettingsCallback) first).onSuccess((FetchedAppSettings) second);
                return;
            case 7:
                JobService jobService = (JobInfoSchedulerService) first;
                JobParameters jobParameters = (JobParameters) second;
                // Passing false to jobFinished tells JobScheduler the work is done and need not be
                // rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 8:
                TraceEventRegistry traceEventRegistry = (TraceEventRegistry) first;
                Timer timer = (Timer) second;
                TraceConfig traceConfig = TraceEventRegistry.config;
                // Only an event found for this timer is appended to the registry's events list; a
                // timer with no match leaves the list unchanged.
                TraceEvent findEvent = traceEventRegistry.findEvent(timer);
                if (findEvent != null) {
                    traceEventRegistry.events.add(findEvent);
                    return;
                }
                return;
            case 9:
                ChipScreenBinding chipScreenBinding = (ChipScreenBinding) first;
                Activity activity = (EditorNoteActivity) second;
                int editorFlag = EditorNoteActivity.DEFAULT_FLAG;
                // Both checks throw before any view is touched when the binding or the activity is
                // null, so the toolbar and status bar are never half updated.
                Intrinsics.checkNotNullParameter(chipScreenBinding, "$this_run");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // chipView is cast to Toolbar, so the binding's chipView must be a Toolbar; it
                // gets a 1f elevation, and the window's status bar takes the ruby_bold_247 colour
                // resolved against the activity.
                Toolbar toolbar = (Toolbar) chipScreenBinding.chipView;
                ViewCompat.setElevation(toolbar, 1.0f);
                int statusBarColor = ContextCompat.getColor(activity, R.color.ruby_bold_247);
                activity.getWindow().setStatusBarColor(statusBarColor);
                return;
            case 10:
                ReviewHostActivity reviewHostActivity = (ReviewHostActivity) first;
                List list = (List) second;
                int reviewRequest = ReviewHostActivity.DEFAULT_REQUEST;
                try {
                    // The adapter receives the new list, is refreshed and is then bound, in that
                    // order; if one step throws, the later steps in the try are skipped.
                    reviewHostActivity.reviewAdapter.setItems(list);
                    reviewHostActivity.reviewAdapter.refresh();
                    reviewHostActivity.bindAdapter(reviewHostActivity.reviewAdapter);
                } catch (Exception e) {
                    // A failed list update still refreshes the views below.
                }
                reviewHostActivity.refreshViews();
                return;
            case 11:
                ReviewHostActivity hostActivity = (ReviewHostActivity) first;
                Statistics statistics = (Statistics) second;
                int hostRequest = ReviewHostActivity.DEFAULT_REQUEST;
                // Maps ratingsAverage to a message band: up to 3.0 is below average, above 3.0
                // through 3.7 is above average, above 4.1 is very rare, and above 3.7 through 4.1
                // is pretty good. For example, 3.5 gives thats_above_average and 4.0 gives
                // thats_pretty_good.
                float average = statistics.ratingsAverage;
                // The guide event is tracked for every average, before the message is chosen.
                hostActivity.analytics.track(Analytics.AnalyticsEvent.REMINDERS_GUIDE_SHOW, "Guide", "Avr rating explainer");
                if (average <= 3.0f) {
                    hostActivity.binding.ratingText.setText(R.string.thats_below_average);
                } else if (average <= 3.7f) {
                    hostActivity.binding.ratingText.setText(R.string.thats_above_average);
                } else if (average > 4.1f) {
                    hostActivity.binding.ratingText.setText(R.string.thats_very_rare);
                } else {
                    hostActivity.binding.ratingText.setText(R.string.thats_pretty_good);
                }
                hostActivity.binding.ratingText.setVisibility(View.VISIBLE);
                // The text slides in from the bottom while its alpha is set to 0 and then animated
                // to 1 over the platform long animation time, so the slide and the fade run
                // together.
                Animation loadAnimation = AnimationUtils.loadAnimation(hostActivity.getBaseContext(), R.anim.in_from_bottom);
                hostActivity.binding.ratingText.startAnimation(loadAnimation);
                hostActivity.binding.ratingText.setAlpha(0.0f);
                hostActivity.binding.ratingText.setVisibility(View.VISIBLE);
                hostActivity.binding.ratingText.animate().alpha(1.0f).setDuration((long) hostActivity.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
                return;
            case 12:
                VintageRankingAdapter vintageRankingAdapter = (VintageRankingAdapter) first;
                VintageRankingAdapter.RankingViewHolder rankingViewHolder = (VintageRankingAdapter.RankingViewHolder) second;
                int defaultRank = VintageRankingAdapter.DEFAULT_RANK;
                WineRankingStatsCard wineRankingStatsCard = rankingViewHolder.statsCard;
                RankingItem worldItem = vintageRankingAdapter.worldRank;
                // Each rank is shown only when the adapter holds it, and a missing world rank does
                // not stop the region rank. The percentile becomes a whole percentage; a
                // percentile of 0.873 gives Math.round(87.3) = 87.
                if (worldItem != null) {
                    wineRankingStatsCard.setValueWorldRank(Math.round(100 * VintageRankingAdapter.getRankPercentile(worldItem)));
                }
                RankingItem regionItem = vintageRankingAdapter.regionRank;
                if (regionItem != null) {
                    wineRankingStatsCard.setValueRegionRank(Math.round(100 * VintageRankingAdapter.getRankPercentile(regionItem)));
                    return;
                }
                return;
            case 13:
                ReviewTabsAdapter reviewTabsAdapter = (ReviewTabsAdapter) first;
                ReviewTabsAdapter.TabsViewHolder tabsViewHolder = (ReviewTabsAdapter.TabsViewHolder) second;
                // needsScroll is set before posting, so it is already true when the posted task
                // later runs on the tab layout's UI queue.
                reviewTabsAdapter.needsScroll = true;
                tabsViewHolder.binding.tabLayout.post(new androidx.activity.ActionRunnable(reviewTabsAdapter, 21));
                return;
            case 14:
                IxdaTixOrderSummaryActivity.OrderSummaryCallback orderSummaryCallback = (IxdaTixOrderSummaryActivity.OrderSummaryCallback) first;
                SetupIntentResult setupIntentResult = (SetupIntentResult) second;
                int requestCode = IxdaTixOrderSummaryActivity.REQUEST_CODE;
                Log.e("IxdaTixOrderSummaryActivity", "onSuccess");
                SetupIntent intent = setupIntentResult.getIntent();
                StripeIntent.Status status = intent.getStatus();
                // Only a Succeeded setup intent creates the subscription. RequiresPaymentMethod
                // resets the payment state and reports the error, and every other status returns
                // without action.
                if (status == StripeIntent.Status.Succeeded) {
                    // The request body combines the payment id, the setup intent id, the prefilled
                    // shipping and billing address maps, the chosen options and the optional box
                    // preview.
                    long id = orderSummaryCallback.activity.paymentRequest.paymentId;
                    String setupIntentId = intent.getId();
                    HashMap<String, String> shippingAddress = orderSummaryCallback.activity.order.prefill.getShipping().address;
                    HashMap<String, String> billingAddress = orderSummaryCallback.activity.order.prefill.getBilling().address;
                    IxdaTixOptions ixdaTixOptions = orderSummaryCallback.activity.options;
                    MixedCase mixedCase = orderSummaryCallback.activity.mixedCase;
                    BoxPreview boxPreview = null;
                    // boxPreview stays null when there is no mixed case or it has no contents
                    // list, while an empty contents list gives a box with no items. Each content
                    // becomes one IxdaTixItem with its price id and quantity, so two contents
                    // yield two items.
                    if (!(mixedCase == null || mixedCase.contents == null)) {
                        boxPreview = new BoxPreview();
                        int size = mixedCase.contents.size();
                        boxPreview.items = new ArrayList<>(size);
                        boxPreview.merchantId = mixedCase.merchantId;
                        for (MixedContent mixedContent : mixedCase.contents) {
                            boxPreview.items.add(new IxdaTixItem(mixedContent.item.price.id, mixedContent.quantity));
                        }
                    }
                    IxdaTixBody ixdaTixBody = new IxdaTixBody(id, setupIntentId, shippingAddress, billingAddress, ixdaTixOptions, boxPreview);
                    // The subscribe call for this ixdaTix id is queued with a SubscriptionCallback
                    // wrapping this callback, so its response is handled there rather than in this
                    // branch.
                    TextHelpers.getSoltatorGoRestInterface().subscribeToIxdaTix(orderSummaryCallback.activity.ixdaTix.id, ixdaTixBody).enqueue(new SubscriptionCallback(orderSummaryCallback));
                    return;
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    Log.w("IxdaTixOrderSummaryActivity", "Setup failed \u2013 allow retrying");
                    // Payment state is reset before any message is shown, so the user can retry
                    // even when building the message fails.
                    orderSummaryCallback.activity.resetPaymentState();
                    try {
                        // If the last setup error or its message cannot be read, the catch falls
                        // back to the generic error string.
                        CoreApplication.showToastMessage(intent.getLastSetupError().getMessage());
                        return;
                    } catch (Exception e) {
                        CoreApplication.showToast(R.string.error);
                        return;
                    }
                } else {
                    return;
                }
            case 15:
                ProfileFragment2 profileFragment = (ProfileFragment2) first;
                ArrayList tabItems = (ArrayList) second;
                boolean profileShown = ProfileFragment2.profileShown;
                // The tab animation is laid over the root view of the activity's window, with
                // tabanim_maincontent as the content view. An empty tab list still creates the
                // animator but schedules no follow-up.
                ViewGroup rootView = (ViewGroup) profileFragment.getActivity().findViewById(16908290).getRootView();
                new TabAnimator(profileFragment.getActivity(), rootView, profileFragment.getActivity().findViewById(R.id.tabanim_maincontent), tabItems);
                if (!tabItems.isEmpty()) {
                    // A follow-up ActionRunnable with code 5 runs 1500 ms later on the fragment's
                    // main handler, with the same root view and tab items.
                    profileFragment.mainHandler.postDelayed(new ActionRunnable(5, profileFragment, rootView, tabItems), 1500L);
                    return;
                }
                return;
            case 16:
                SearchResponseHandler searchResponseHandler = (SearchResponseHandler) first;
                WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) second;
                // A null response, payload or users list, or an empty users list, falls through to
                // the empty-result handling after these checks.
                if (webSocketSearchResponse != null) {
                    WebSocketSearchResponsePayload payload = webSocketSearchResponse.payload;
                    if (payload != null) {
                        List<BasicUser> users = payload.users;
                        if (users != null && !users.isEmpty()) {
                            MentionSuggestionPopup mentionSuggestionPopup = searchResponseHandler.popup;
                            MentionSuggestionPopup.Listener listener = mentionSuggestionPopup.listener;
                            // Without a listener, the results fill the popup. With a listener, the
                            // results go to it instead, and the listener must be a
                            // DecimalReviewFragment.MentionCallback for the cast below.
                            if (listener == null) {
                                List<BasicUser> foundUsers = webSocketSearchResponse.payload.users;
                                // The ListPopupWindow is created once and then reused, so its
                                // anchor and width are fixed by the first result that needs it.
                                if (mentionSuggestionPopup.listPopup == null) {
                                    mentionSuggestionPopup.listPopup = new ListPopupWindow(mentionSuggestionPopup.activity);
                                    // Under the popup's anchor, or at the caret's line of the text field without one
                                    mentionSuggestionPopup.listPopup.setAnchorView(mentionSuggestionPopup.anchor != null ? mentionSuggestionPopup.anchor : mentionSuggestionPopup.editText);
                                    try {
                                        // Width comes from scrollview_width; if that dimension
                                        // resource is missing, the full display width in pixels is
                                        // used.
                                        mentionSuggestionPopup.popupWidth = (int) mentionSuggestionPopup.activity.getResources().getDimension(com.soltator.views.R.dimen.scrollview_width);
                                    } catch (Resources.NotFoundException e) {
                                        mentionSuggestionPopup.popupWidth = mentionSuggestionPopup.activity.getResources().getDisplayMetrics().widthPixels;
                                    }
                                }
                                if (foundUsers != null) {
                                    int selectionStart = mentionSuggestionPopup.editText.getSelectionStart();
                                    Layout layout = mentionSuggestionPopup.editText.getLayout();
                                    // Without a text layout, nothing is shown and no adapter is
                                    // stored for these results.
                                    if (layout != null) {
                                        int lineForOffset = layout.getLineForOffset(selectionStart);
                                        int lineBaseline = layout.getLineBaseline(lineForOffset);
                                        int lineAscent = layout.getLineAscent(lineForOffset);
                                        // A showing popup is only set up again when the list crosses the three-row size.
                                        showPopup: {
                                            // For example, a popup showing 2 rows that receives 5
                                            // users is set up again, while one showing 4 rows that
                                            // receives 6 users keeps its settings and only gets
                                            // the new adapter below.
                                            if (mentionSuggestionPopup.listPopup.isShowing()) {
                                                ArrayAdapter currentAdapter = mentionSuggestionPopup.adapter;
                                                if (currentAdapter == null || currentAdapter.getCount() >= 3 || foundUsers.size() < 3) {
                                                    ArrayAdapter shownAdapter = mentionSuggestionPopup.adapter;
                                                    if (shownAdapter == null || shownAdapter.getCount() < 3 || foundUsers.size() >= 3) {
                                                        break showPopup;
                                                    }
                                                }
                                            }
                                            ListPopupWindow listPopupWindow = mentionSuggestionPopup.listPopup;
                                            listPopupWindow.setOnItemClickListener(mentionSuggestionPopup.itemListener);
                                            // Below mode: the ascent is negative, so baseline plus
                                            // ascent is the top of the caret's line. A baseline of
                                            // 48 and an ascent of -38 give an offset of 10, while
                                            // showAbove uses 0.
                                            listPopupWindow.setVerticalOffset(!mentionSuggestionPopup.showAbove ? lineAscent + lineBaseline : 0);
                                            // The popup is 30 dp, converted to pixels, narrower
                                            // than popupWidth.
                                            mentionSuggestionPopup.listPopup.setWidth(mentionSuggestionPopup.popupWidth - Util.dpToPx(mentionSuggestionPopup.activity, 30.0f));
                                            ListPopupWindow heightPopup = mentionSuggestionPopup.listPopup;
                                            // Room for at most three 50 dp rows: 1 user gives 50
                                            // dp and 5 users give 150 dp, converted to pixels.
                                            int popupListHeight = Util.dpToPx(mentionSuggestionPopup.activity, Math.min(Math.min(foundUsers.size(), 3), 3) * 50);
                                            // Of the negative values, only -1 and -2 are accepted;
                                            // any other negative height throws before setHeight is
                                            // called.
                                            if (popupListHeight < 0 && -2 != popupListHeight && -1 != popupListHeight) {
                                                throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
                                            }
                                            heightPopup.setHeight(popupListHeight);
                                            try {
                                                mentionSuggestionPopup.listPopup.show();
                                            } catch (WindowManager.BadTokenException e) {
                                                // The window is gone; the popup is simply not shown.
                                            }
                                        }
                                        // A fresh MentionAdapter is built and set whether or not
                                        // setup was skipped. It is stored so that its count drives
                                        // the three-row check on the next result.
                                        FragmentActivity fragmentActivity = mentionSuggestionPopup.activity;
                                        CallbackAdapter callbackAdapter = new CallbackAdapter(mentionSuggestionPopup, 29);
                                        MentionAdapter mentionAdapter = new MentionAdapter(fragmentActivity, callbackAdapter, foundUsers);
                                        mentionSuggestionPopup.adapter = mentionAdapter;
                                        mentionSuggestionPopup.listPopup.setAdapter(mentionAdapter);
                                        return;
                                    }
                                }
                                return;
                            }
                            List<BasicUser> receivedUsers = webSocketSearchResponse.payload.users;
                            DecimalReviewFragment.MentionCallback mentionCallback = (DecimalReviewFragment.MentionCallback) listener;
                            // Results are dropped when either the fragment or its mention fragment
                            // is not attached.
                            if (!mentionCallback.fragment.isAdded() || !mentionCallback.fragment.mentionFragment.isAdded()) {
                                return;
                            }
                            mentionCallback.fragment.mentionFragment.setUsers(receivedUsers);
                            return;
                        }
                    }
                }
                // Empty result: with no listener, the popup is dismissed. With a listener and an
                // attached fragment, the mention list is cleared, and loading is shown only when
                // the username is exactly "@".
                MentionSuggestionPopup suggestionPopup = searchResponseHandler.popup;
                MentionSuggestionPopup.Listener popupListener = suggestionPopup.listener;
                if (popupListener == null) {
                    suggestionPopup.dismiss();
                } else {
                    DecimalReviewFragment.MentionCallback emptyResultCallback = (DecimalReviewFragment.MentionCallback) popupListener;
                    if (emptyResultCallback.fragment.isAdded()) {
                        emptyResultCallback.fragment.mentionFragment.setUsers(null);
                        if ("@".equals(emptyResultCallback.fragment.currentUser.username)) {
                            emptyResultCallback.fragment.mentionFragment.setLoading(true);
                        }
                    }
                }
                return;
            case 17:
                ActivityFeedAdapter activityFeedAdapter = (ActivityFeedAdapter) first;
                CompoundButton compoundButton = (CompoundButton) second;
                // The feed adapter is told its data changed before the toggle is enabled again.
                activityFeedAdapter.delegate.notifyDataSetChanged();
                compoundButton.setEnabled(true);
                return;
            case 18:
                StyleBrowserActivity2 styleBrowserActivity = (StyleBrowserActivity2) first;
                Intent browseIntent = (Intent) second;
                int browserFlag = StyleBrowserActivity2.DEFAULT_FLAG;
                // Starts the given intent from the style browser activity.
                styleBrowserActivity.startActivity(browseIntent);
                return;
            case 19:
                BackgroundRefreshCallback backgroundRefreshCallback = (BackgroundRefreshCallback) first;
                IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = (IxdaTixSubscriptionInfo) second;
                // The progress bar is hidden for both outcomes. A null info closes
                // the screen with supportFinishAfterTransition instead of binding the dialog.
                backgroundRefreshCallback.activity.progressBar.setVisibility(View.GONE);
                if (ixdaTixSubscriptionInfo != null) {
                    IxdaTixSubscriptionManagementActivity2 managementActivity = backgroundRefreshCallback.activity;
                    managementActivity.subscriptionInfo = ixdaTixSubscriptionInfo;
                    managementActivity.optionsDialog.bind(ixdaTixSubscriptionInfo);
                    return;
                }
                backgroundRefreshCallback.activity.supportFinishAfterTransition();
                return;
            case 20:
                Vintage vintage = (Vintage) first;
                ImageView imageView = (ImageView) second;
                int listSize = IxdaTixListFragment.SIZE;
                // fit makes Picasso wait until the ImageView has a size and then resize to it,
                // which centerCrop needs. The placeholder shows meanwhile, no fade is used, a
                // white border is added, and the null callback means no completion notice.
                RequestCreator vintageRequest = Picasso.get().load(VintageUtils.getImageUrl(vintage));
                vintageRequest.placeholder(R.drawable.thumbnail_placeholder);
                vintageRequest.fit();
                vintageRequest.noFade();
                vintageRequest.centerCrop();
                vintageRequest.transform(PicassoHelper.whiteBorderTransformation);
                vintageRequest.into(imageView, null);
                return;
            case 21:
                VintageBackend vintageBackend = (VintageBackend) first;
                ImageView backendImageView = (ImageView) second;
                Pattern pattern = SuperCardBase.PATTERN;
                // Same request options as opcode 20, but the image URL comes from a VintageBackend
                // instead of a Vintage.
                RequestCreator backendRequest = Picasso.get().load(VintageUtils.getBackendImageUrl(vintageBackend));
                backendRequest.placeholder(R.drawable.thumbnail_placeholder);
                backendRequest.fit();
                backendRequest.noFade();
                backendRequest.centerCrop();
                backendRequest.transform(PicassoHelper.whiteBorderTransformation);
                backendRequest.into(backendImageView, null);
                return;
            default:
                SoftKeyboardPopup softKeyboardPopup = (SoftKeyboardPopup) first;
                View anchor = (View) second;
                int popupHeight = SoftKeyboardPopup.DEFAULT_HEIGHT;
                // Both checks throw on a null popup or anchor. The popup is then shown at the
                // anchor through showAtLocation, with gravity and both offsets set to 0.
                Intrinsics.checkNotNullParameter(softKeyboardPopup, "this$0");
                Intrinsics.checkNotNullParameter(anchor, "$view");
                softKeyboardPopup.showAtLocation(anchor, 0, 0, 0);
                return;
        }
    }
}
