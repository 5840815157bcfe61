/*
 * Runs actions for several unrelated screens through one listener. The integer kind fixes the
 * action, and target, value and holder are cast to whatever types that action expects. Kinds 0 to
 * 6 have their own cases, and any other kind falls to the voucher call-to-action. A wrong pairing
 * of kind and arguments is not caught when the listener is built; it fails at a cast with
 * ClassCastException on the first click.
 */
package app.listeners2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Data;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSignalWorker;
import com.soltator.workers.SubmitTasteCharacteristicsWorker;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.feed.ReviewDetailsAdapter;
import app.analytics.Analytics;
import app.bands.BandType;
import app.checkout.PromoCodeSection;
import app.ui2.PaymentSheet;
import app.ui2.SubscriptionTrackingEvents;
import common.VoucherTracker;
import app.database.AppDatabase;
import ui.dialogs.DialogDismissListener;
import market.MarketBand;
import preferences.PreferenceSuggestionsBand;
import app.session.UserSession;
import utils.ViewUtils2;
import app.util.NetworkUtils;
import androidx.work.ExistingWorkPolicy;
import soltator.web.app.R;
import vouchers.VoucherCodeAdapter;
import app.common.CheckoutFragment;
import winecards.PriceAvailabilityCard;
import winecards.TasteSummaryAdapter;

// Click listener shared by several screens; kind selects the action to run.
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick. Any value outside 0 to 6, including a negative one, reaches the
     * default voucher branch.
     */
    public final int kind;
    /**
     * The object that owns the action, for example the keyword adapter for kind 0, the promo
     * section for kind 3 or the census dialog for kind 4.
     */
    public final Object target;
    /**
     * The clicked item or the container of the action. Kind 1 passes a ViewGroup, kind 3 the
     * scroll view, kind 4 the activity and kind 5 the list of dimension values.
     */
    public final Object value;
    /**
     * Usually the row view holder. Kind 2 passes price data here instead, kind 3 a Context, kind 4
     * a segment config and kind 5 the clicked vintage.
     */
    public final Object holder;

    /**
     * Nothing is checked here. The argument types only meet their casts when onClick runs.
     */
    public DispatchingClickListener(int kind, Object target, Object value, Object holder) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: { // toggle a flavor-keyword filter
                ReviewsByTasteActivity.KeywordAdapter adapter = (ReviewsByTasteActivity.KeywordAdapter) target;
                FlavorKeyword keyword = (FlavorKeyword) value;
                ReviewsByTasteActivity.KeywordAdapter.ViewHolder holder_ =
                        (ReviewsByTasteActivity.KeywordAdapter.ViewHolder) holder;
                // Offline, the selection is left untouched and the only effect is a snackbar.
                if (NetworkUtils.isOnline()) {
                    // Toggles the keyword: one already selected is removed, otherwise it is added.
                    if (adapter.selectedKeywords.contains(keyword)) {
                        adapter.selectedKeywords.remove(keyword);
                    } else {
                        adapter.selectedKeywords.add(keyword);
                    }
                    // With no keyword selected, all keywords are used
                    ReviewsByTasteActivity activity = adapter.outer;
                    // For example, deselecting the last selected keyword leaves the set empty, so
                    // showReviews gets allKeywords rather than an empty list.
                    List filters = adapter.selectedKeywords.isEmpty() ? adapter.allKeywords : adapter.selectedKeywords;
                    activity.showReviews(filters);
                    // Only the clicked row is rebound so that it reflects the toggle. Its position
                    // is read from the holder at click time.
                    adapter.notifyItemChanged(holder_.getAdapterPosition());
                } else {
                    // A duration of 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(adapter.outer.findViewById(android.R.id.content),
                            R.string.please_make_sure_you_are_online, 0).show();
                }
                return;
            }
            case 1: { // confirm removing a place or a price
                ReviewDetailsAdapter adapter = (ReviewDetailsAdapter) target;
                ViewGroup pop = (ViewGroup) value;
                ReviewDetailsAdapter.ItemViewHolder holder_ = (ReviewDetailsAdapter.ItemViewHolder) holder;
                AlertDialog.Builder builder = new AlertDialog.Builder(pop.getContext());
                // The row at binding position 0 gets the remove-place title, and every other
                // position gets the remove-price title.
                builder.setTitle(holder_.getBindingAdapterPosition() == 0
                        ? R.string.remove_place : R.string.remove_price);
                // The removal is not done here. The positive button passes the adapter and the
                // holder to DialogClickDispatcher with code 2.
                builder.setPositiveButton(pop.getContext().getString(R.string.remove),
                        new com.stripe.android.view.DialogClickDispatcher(2, adapter, holder_));
                builder.setNegativeButton(pop.getContext().getString(R.string.cancel), new DialogDismissListener(3));
                builder.show();
                return;
            }
            // Opens price availability, with value as the vintage and holder as the price data.
            case 2:
                ((PriceAvailabilityCard) target).openPriceAvailability((Vintage) value, (PriceAvailabilityBackend) holder);
                return;
            case 3: { // show the coupon input
                PromoCodeSection section = (PromoCodeSection) target;
                NestedScrollView parent = (NestedScrollView) value;
                Context context = (Context) holder;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ADD_COUPON);
                // getLocationOnScreen fills the array as [x, y]. Only y is used, as the vertical
                // offset for scrolling the parent.
                int[] location = new int[2];
                section.promoFrame.getLocationOnScreen(location);
                parent.scrollTo(0, location[1]);
                // The add button is swapped for the entry
                // frame.
                section.addPromoCodeButton.setVisibility(View.GONE);
                section.enterPromoFrame.setVisibility(View.VISIBLE);
                ((InputMethodManager) context.getSystemService("input_method"))
                        .toggleSoftInputFromWindow(section.promoCodeInput.getApplicationWindowToken(), 2, 0);
                // Focus is requested after the keyboard toggle above, which passes SHOW_FORCED (2)
                // as its show flags and no hide flags.
                section.promoCodeInput.requestFocus();
                return;
            }
            case 4: { // open the census survey
                CensusDialogFragment dialog = (CensusDialogFragment) target;
                FragmentActivity activity = (FragmentActivity) value;
                CensusSegmentConfig config = (CensusSegmentConfig) holder;
                // The census is postponed on every open click, whether or not the survey page can
                // be opened below.
                CensusDialogFragment.postponeCensus(180);
                dialog.logSurveyAction("open");
                // The survey page opens only when the activity is a CheckoutFragment. For any
                // other activity the click only postpones, logs and closes.
                if (activity instanceof CheckoutFragment) {
                    PaymentSheet requestData = ((CheckoutFragment) activity).getPaymentSheet();
                    // The URL comes from the segment config, and country, group and client are
                    // added as parameters before open() is called.
                    requestData.setUrl(config.injectedUserIdUrl());
                    requestData.addParameter("user_country", UserSession.getCountry3());
                    requestData.addParameter("user_group", dialog.groupName);
                    requestData.addParameter("client", "Android");
                    requestData.open();
                }
                // The dialog is dismissed on both paths.
                dialog.dismiss();
                return;
            }
            case 5: { // submit the taste-structure feedback
                TasteCharacteristicsStructureFeedbackFragment fragment =
                        (TasteCharacteristicsStructureFeedbackFragment) target;
                List<TasteCharacteristicsStructureFeedbackFragment.DimensionValue> structureFeedback =
                        (List<TasteCharacteristicsStructureFeedbackFragment.DimensionValue>) value;
                Vintage clickedVintage = (Vintage) holder;
                // Build taste-structure object
                TasteCharacteristics.Structure structure = new TasteCharacteristics.Structure();
                // Each dimension value sets one field. Dimensions missing from the list keep the
                // Structure defaults, a dimension given twice keeps the later value, and a
                // dimension outside these five cases sets nothing.
                for (TasteCharacteristicsStructureFeedbackFragment.DimensionValue dimensionValue : structureFeedback) {
                    switch (dimensionValue.dimension) {
                        case INTENSITY:
                            structure.intensity = dimensionValue.value;
                            break;
                        case TANNIN:
                            structure.tannin = dimensionValue.value;
                            break;
                        case SWEETNESS:
                            structure.sweetness = dimensionValue.value;
                            break;
                        case ACIDITY:
                            structure.acidity = dimensionValue.value;
                            break;
                        case FIZZINESS:
                            structure.fizziness = dimensionValue.value;
                            break;
                    }
                }
                // Save UserVintage if that hasn't happened already
                if (fragment.localUserVintageId == null) {
                    // The new UserVintage ties the current user and this vintage to a fresh label
                    // scan. The id returned by the insert is stored on the fragment, so a second
                    // submit skips this block.
                    UserVintage userVintage = new UserVintage();
                    userVintage.setUser_id(CoreApplication.getCurrentUserId());
                    userVintage.setVintage_id(fragment.vintageId);
                    userVintage.setCreated_at(new Date());
                    userVintage.setLocal_label_id(
                            ViewUtils2.createLabelScan(CoreApplication.getCurrentUserId(), clickedVintage, null).getLocal_id());
                    fragment.localUserVintageId = AppDatabase.userVintageDao().insert(userVintage);
                    TasteCharacteristicsStructureFeedbackFragment.FeedbackListener listener = fragment.feedbackListener;
                    // The listener is cast to StructureFeedbackHandler to reach its host activity.
                    if (listener != null) {
                        ReviewHostActivity.StructureFeedbackHandler handler =
                                (ReviewHostActivity.StructureFeedbackHandler) listener;
                        ReviewHostActivity host = handler.outer;
                        // Adopt the new user vintage if the screen has none yet
                        if (host.userVintage == null) {
                            host.userVintage = userVintage;
                            host.localUserVintageId = userVintage.getLocal_id();
                            ReviewHostActivity sameHost = handler.outer;
                            // The taste-summary adapter gets the same local id, and then the
                            // host's main adapter redraws all its rows.
                            sameHost.tasteSummaryAdapter.localUserVintageId = sameHost.localUserVintageId;
                            sameHost.adapter.notifyDataSetChanged();
                        }
                    }
                }
                // The event records whether the form opened right after a review was added or as a
                // later edit.
                if (fragment.openedAfterAddingReview) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT);
                } else {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_EDIT_SUBMIT);
                }
                final long vintageId = fragment.vintageId;
                // The unboxing relies on localUserVintageId having been set, either earlier or by
                // the insert above.
                final long localUserVintageId = fragment.localUserVintageId;
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("vintage id", vintageId);
                hashMap.put("local user vintage id", localUserVintageId);
                // The worker input carries both ids and the structure, serialized to JSON bytes
                // under the key "body".
                hashMap.put("body", Data.convertPrimitiveByteArray(ConnectedWorker.toJson(structure)));
                Data inputData = new Data(hashMap);
                Data.toByteArrayInternal(inputData);
                String tag = android.support.v4.media.f_2.j("SubmitTasteCharacteristicsWorker", localUserVintageId);
                // Because the work is unique and uses REPLACE, a newer submit under the same tag
                // replaces one that is still pending, instead of queuing a second upload.
                ConnectedWorker.enqueueUniqueWork(tag, inputData, SubmitTasteCharacteristicsWorker.class,
                        ExistingWorkPolicy.REPLACE);
                TasteCharacteristicsStructureFeedbackFragment.FeedbackListener listener = fragment.feedbackListener;
                if (listener != null) {
                    ReviewHostActivity.StructureFeedbackHandler handler =
                            (ReviewHostActivity.StructureFeedbackHandler) listener;
                    // state and hostState are both read through the host's taste-summary adapter.
                    // The picks are reset first, and then the saved structure is stored before the
                    // summary is redrawn.
                    TasteSummaryAdapter.StructureState state = handler.outer.tasteSummaryAdapter.structureState;
                    state.feedbackGiven = true;
                    state.selections.clear();
                    state.current = state.initial;
                    ReviewHostActivity host = handler.outer;
                    TasteSummaryAdapter.StructureState hostState = host.tasteSummaryAdapter.structureState;
                    hostState.hasStructure = true;
                    hostState.structure = structure;
                    // Re-do the UI with the added rating
                    host.refreshTasteSummary(host.vintage);
                }
                // The fragment closes once the work is queued, whether or not a listener was set.
                fragment.dismiss();
                return;
            }
            case 6: { // preference suggestion: negative preference
                MarketBand band = (PreferenceSuggestionsBand) target;
                PreferenceSuggestionsBand.Suggestion item = (PreferenceSuggestionsBand.Suggestion) value;
                PreferenceSuggestionsBand.ViewHolder holder_ = (PreferenceSuggestionsBand.ViewHolder) holder;
                // The tap is tracked twice, once as a subscription event and once as a market band
                // action, before the signal is queued.
                SubscriptionTrackingEvents.TrackingEvent.PREFERENCE_BUTTON_TAPPED
                        .track(BandType.PREFERENCE_SUGGESTIONS, band.trackingSource);
                Analytics.getInstance().trackWithAttributes(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type", "Preference suggestions",
                        "Action", "Negative Preference");
                SendSignalWorker.enqueueSignal(
                        new SignalInput(item.signalType, item.entity.objectId));
                // The item's state and the flipper's displayed child are both set to 1, which
                // keeps the model and the view in step.
                item.state = 1;
                holder_.flipper.setDisplayedChild(1);
                return;
            }
            default: { // voucher code call-to-action
                VoucherCodeAdapter adapter = (VoucherCodeAdapter) target;
                VoucherCode voucher = (VoucherCode) value;
                VoucherCodeAdapter.ViewHolder holder_ = (VoucherCodeAdapter.ViewHolder) holder;
                // The voucher is marked selected and the click is tracked before the row is
                // rebound with that voucher.
                adapter.voucherTracker.onVoucherSelected(voucher, false);
                adapter.voucherTracker.trackEvent(
                        Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_ACTION, voucher, "Click CTA", null);
                adapter.bindVoucher(holder_, voucher);
                return;
            }
        }
    }
}
