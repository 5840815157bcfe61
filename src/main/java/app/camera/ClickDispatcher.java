/*
 * Routes a single click to one of many screen actions, chosen by the integer kind and carried out
 * on a target object supplied with it. Each case casts target to the type that branch expects,
 * runs the action, and returns, so a kind paired with a target of another type throws
 * ClassCastException on the click. Most branches call methods or read fields on the target. Cases
 * 0 and 28 post or hand data onward, and several launch activities or finish the current one. The
 * locals flag and index are declared once in onClick and reused by separate cases, each starting
 * from the same initial value on every click.
 */
package app.camera;

import androidx.lifecycle.ViewModelKt;
import app.util.NetworkUtils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.DispatchRunnable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import app.adapters.ShippingAdapter;
import app.adapters.ProfileTabsAdapter;
import app.adapters.IxdaTixListFragment;
import app.adapters.VintageClickListener;

import app.checkout.ActivityUtils;
import app.checkout.ImpressumLinkHandler;
import app.checkout.CheckoutViewHolder;

import app.binding.CardPaymentViews;

import app.binding2.ContentBinding;
import app.binding2.LoginFormBinding;

import app.clicks.BillingInfoActivity;

import app.ui.FeedFragmentHolder;
import app.ui.ProfileAdapter;
import app.ui.ProfileFragment2;

import app.ui2.AccountNavigator;
import app.ui2.FragmentNavigator;
import app.ui2.NavigationCallback;
import app.ui2.ImageUrlHelper;
import app.ui2.CartRepository;

import app.cameraengine.CameraInfo;
import app.events.ItemSelectedEvent;
import app.events.OrderHistoryLinkEvent;
import app.explore.ExploreHeaderHolder;
import com.soltator.jsonModels.address.PaymentMethod;
import app.holders.StatisticsViewHolder;

import activity.feed.OnboardingAdapter;
import activity.feed.StoryAdapter;

import checkout.location.ValidateAddressCoroutine;
import checkout.location.AddressViewModel;

import com.stripe.android.model.CardBrand;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;
import com.soltator.CoreApplication;
import com.soltator.activities.HomeActivity;
import com.soltator.activities.ShowProfileImageActivity;
import com.soltator.camera.CameraPreviewFragment;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.checkout.activities.FinalDeliveryAddressConfirmationActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.views.CardNumberTextInputLayout;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.TermsAndConditionsDialogFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.fragments.StoryCaptureCameraFragment;
import com.soltator.fragments.sisu.CreatePasswordFragment;
import com.soltator.fragments.sisu.GuestUserWarningFragment;
import com.soltator.fragments.sisu.UserSignInFragment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Billing;
import com.soltator.jsonModels.address.DisplayFields;
import com.soltator.jsonModels.address.Shipping;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.marketsection.activities.BoxedContentActivity;
import com.soltator.marketsection.activities.GrapeBrowserActivity;
import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.OrderHistoryParent;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.RegionBrowserActivity;
import com.soltator.marketsection.activities.StyleBrowserActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.InstructionsBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.ShippingOptionsBackend;
import com.soltator.views.OvalImageView;
import com.soltator.views.R;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.app.ActivityOptionsCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.appcompat.widget.PopupMenu;

/**
 * Click listener shared by many screens; {@code kind} selects which action runs on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 each have their own case, and any other value,
     * including negatives, falls to the default branch, which treats target as a ShippingAdapter.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. It is cast without a check, so its runtime type must
     * match what the branch for kind expects.
     */
    public final Object target;

    /**
     * The target comes before kind in the parameter list. Both fields are final, so a dispatcher's
     * action is fixed at construction, and a different action needs a new instance.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every branch ends in return, so exactly one action runs per click and there is no
        // fall-through between cases.
        int k = kind;
        // Starts at 1 on each click. Only case 2's no-cart path clears it to 0, and case 24 reads
        // it as the truthy value when the flipper's condition holds.
        int flag = 1;
        // Starts at 0 on each click. Case 2 raises it to 1 when shipping must be validated, and
        // case 12 uses it as the loop counter, so the camera scan begins at the first camera.
        int index = 0;
        switch (k) {
            case 0: {
                // The holder's enclosing adapter items are indexed by getLayoutPosition, so the
                // click must happen while the holder is bound to a valid position.
                HomeActivity.ViewHolder home = (HomeActivity.ViewHolder) target;
                home.getClass();
                int state = HomeActivity.STATE;
                // The event carries the item at the holder's current layout position. Right after
                // posting, both actions are hidden and progress is shown.
                EventBus.getDefault().post(new ItemSelectedEvent(home.outer.items.get(home.getLayoutPosition())));
                home.primaryAction.setVisibility(View.GONE);
                home.secondaryAction.setVisibility(View.GONE);
                home.progressView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                CharSequence sequence = null;
                // The billing continue action first validates any visible card fields, then
                // proceeds via the same-as-shipping checkbox or via the address form.
                BillingInfoActivity activity = (BillingInfoActivity) target;
                int tag = BillingInfoActivity.TAG_VALUE;
                activity.getClass();
                int activityFlag = ActivityUtils.ACTIVITY_FLAG;
                // getCurrentFocus() can return null, and the resulting exception is swallowed so a
                // missing focus never stops validation.
                try {
                    ((InputMethodManager) activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                // Becomes 1 as soon as any card field fails. Only the card-number check can set it
                // back to 0, and that check runs first, so a failure in expiry or CVC is never
                // overwritten.
                int invalid;
                // Card fields are checked only when both the card form and its field container are
                // visible. Otherwise invalid stays 0 and only the address path
                // decides what happens.
                if ((activity.paymentViews.cardFormContainer.getVisibility() == View.VISIBLE
                        && activity.paymentViews.cardFieldsContainer.getVisibility() == View.VISIBLE ? 1 : 0) != 0) {
                    // A missing card-number field counts as valid here. The error branch runs only
                    // when the field exists and reports an invalid number.
                    if (activity.paymentViews.cardNumberLayout.getCardNumberEditText() != null
                            && !activity.paymentViews.cardNumberLayout.getCardNumberEditText().isCardNumberValid()) {
                        CardNumberTextInputLayout cardLayout = activity.paymentViews.cardNumberLayout;
                        AppCompatEditText cardNumberEditText = cardLayout.getCardNumberEditText();
                        Editable text;
                        if (cardNumberEditText != null) {
                            text = cardNumberEditText.getText();
                        } else {
                            text = null;
                        }
                        // Blank text, meaning null, empty or whitespace only, gets the required
                        // message. Anything else that fails gets the invalid message, both with
                        // the card error icon. For example, "   " shows required, while a
                        // too-short "4242" shows invalid.
                        if ((text != null && !StringsKt.isBlank(text) ? 0 : 1) != 0) {
                            ActivityUtils.showErrorWithIcon(cardLayout.getContext(), cardLayout,
                                    cardLayout.getResources().getString(R.string.required),
                                    R.drawable.ic_payment_card_error);
                        } else {
                            CardNumberEditText editText = cardLayout.getCardNumberEditText();
                            if ((editText != null && !editText.isCardNumberValid() ? 1 : 0) != 0) {
                                ActivityUtils.showErrorWithIcon(cardLayout.getContext(), cardLayout,
                                        cardLayout.getResources().getString(R.string.invalid),
                                        R.drawable.ic_payment_card_error);
                            }
                        }
                        // After the layout message, the field itself is flagged to show its own
                        // error state, so the card number is marked in two places.
                        StripeEditText editText = cardLayout.getCardNumberEditText();
                        if (editText != null) {
                            editText.setShouldShowError(true);
                        }
                        invalid = 1;
                    } else {
                        invalid = 0;
                    }
                    // The expiry check mirrors the card check but tests emptiness by length, not
                    // blankness. Whitespace-only text therefore gets the invalid message, and
                    // expiry errors carry no icon.
                    if (activity.paymentViews.expiryDateLayout.getExpiryEditText() != null
                            && !activity.paymentViews.expiryDateLayout.getExpiryEditText().isDateValid()) {
                        ExpiryDateTextInputLayout expiryLayout = activity.paymentViews.expiryDateLayout;
                        AppCompatEditText expiryEditText = expiryLayout.getExpiryEditText();
                        CharSequence text;
                        if (expiryEditText != null) {
                            text = expiryEditText.getText();
                        } else {
                            text = null;
                        }
                        // A null or zero-length expiry text selects the required message.
                        // Otherwise the invalid message is shown only if isDateValid still reports
                        // false.
                        if ((text != null && text.length() != 0 ? 0 : 1) != 0) {
                            ActivityUtils.showError(expiryLayout.getContext(), expiryLayout,
                                    expiryLayout.getResources().getString(R.string.required));
                        } else {
                            ExpiryDateEditText editText = expiryLayout.getExpiryEditText();
                            if ((editText != null && !editText.isDateValid() ? 1 : 0) != 0) {
                                ActivityUtils.showError(expiryLayout.getContext(), expiryLayout,
                                        expiryLayout.getResources().getString(R.string.invalid));
                            }
                        }
                        invalid = 1;
                    }
                    // CVC is checked only when its field exists. Validity is judged against the
                    // brand currently detected from the card number field, so the same digits can
                    // pass or fail depending on that brand.
                    if (activity.paymentViews.cvcLayout.getCvcEditText() != null) {
                        CardPaymentViews cardPaymentViews = activity.paymentViews;
                        CvcTextInputLayout cvcLayout = cardPaymentViews.cvcLayout;
                        CardBrand brand = cardPaymentViews.cardNumberLayout.getBrand();
                        cvcLayout.getClass();
                        // Throws if the card number layout reports a null brand, before any CVC
                        // text is read.
                        Intrinsics.checkNotNullParameter(brand, "cardBrand");
                        AppCompatEditText cvcField = cvcLayout.getCvcEditText();
                        CharSequence text;
                        if (cvcField != null) {
                            text = cvcField.getText();
                        } else {
                            text = null;
                        }
                        AppCompatEditText editField;
                        boolean validCvc;
                        Editable editable;
                        String cvc;
                        // Empty or missing text is treated as an invalid CVC without asking the
                        // brand. isValidCvc runs only when there is non-empty text.
                        if ((text != null && text.length() != 0 ? 0 : 1) == 0 && (editField = cvcLayout.getCvcEditText()) != null
                                && (editable = editField.getText()) != null && (cvc = editable.toString()) != null) {
                            validCvc = brand.isValidCvc(cvc);
                        } else {
                            validCvc = false;
                        }
                        // The error pass re-reads the layout, brand and text instead of reusing
                        // the values above. Empty text shows the required message, and text the
                        // brand rejects shows the invalid message.
                        if (!validCvc) {
                            CardPaymentViews cardPaymentViews1 = activity.paymentViews;
                            CvcTextInputLayout cvcLayout1 = cardPaymentViews1.cvcLayout;
                            CardBrand brand1 = cardPaymentViews1.cardNumberLayout.getBrand();
                            cvcLayout1.getClass();
                            Intrinsics.checkNotNullParameter(brand1, "cardBrand");
                            AppCompatEditText currentCvc = cvcLayout1.getCvcEditText();
                            if (currentCvc != null) {
                                sequence = currentCvc.getText();
                            }
                            // The local sequence starts as null and is only filled here. With no
                            // CVC field, it stays null and the required message is chosen.
                            if ((sequence != null && sequence.length() != 0 ? 0 : 1) != 0) {
                                ActivityUtils.showError(cvcLayout1.getContext(), cvcLayout1,
                                        cvcLayout1.getResources().getString(R.string.required));
                            } else {
                                AppCompatEditText checkedCvcField = cvcLayout1.getCvcEditText();
                                if (checkedCvcField != null) {
                                    Editable text2 = checkedCvcField.getText();
                                    if (text2 != null) {
                                        String cvcText = text2.toString();
                                        if (cvcText != null && !brand1.isValidCvc(cvcText)) {
                                            ActivityUtils.showError(cvcLayout1.getContext(), cvcLayout1,
                                                    cvcLayout1.getResources().getString(R.string.invalid));
                                        }
                                    }
                                }
                            }
                            invalid = 1;
                        }
                    }
                } else {
                    invalid = 0;
                }
                // With the checkbox checked and no card errors, checkout continues without
                // consulting the address form. Otherwise the address form must report no errors
                // and the card must be valid. If either check fails, nothing further happens and
                // only the errors already shown remain.
                if (activity.paymentViews.sameAsShippingCheckbox.isChecked() && invalid == 0) {
                    activity.continueCheckout("Billing info");
                } else if (!activity.addressForm.hasErrors() && invalid == 0) {
                    AddressFormat format = activity.addressForm.addressFormat;
                    int requiresValidation;
                    DisplayFields display_fields;
                    Billing billing;
                    // requiresValidation is 1 only when the whole chain from format to billing is
                    // present and must_validate is true. Any null link means the address is
                    // accepted without server validation.
                    if (format != null && (display_fields = format.display_fields) != null
                            && (billing = display_fields.billing) != null && billing.must_validate) {
                        requiresValidation = 1;
                    } else {
                        requiresValidation = 0;
                    }
                    if (requiresValidation != 0) {
                        // The step is tracked and progress is shown before the coroutine starts,
                        // so the user sees activity while validation runs off the main thread.
                        ActivityUtils.trackCheckoutStep("Billing info", "Address Confirmation", activity.cart);
                        activity.showProgress(true);
                        AddressViewModel addressModel = activity.addressViewModel;
                        HashMap<String, String> map = activity.addressForm.getFieldValues();
                        String countryCode = activity.selectedCountryCode;
                        addressModel.getClass();
                        Intrinsics.checkNotNullParameter(countryCode, "selectedCountryCode");
                        // Validation runs on the IO dispatcher inside the view model's scope, so
                        // it is cancelled with the view model rather than the activity. Its
                        // outcome comes back through the field-errors LiveData observed below.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(addressModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                (scope, continuation) -> { new ValidateAddressCoroutine(false, addressModel, countryCode, map).validate(); return kotlin.Unit.INSTANCE; });
                        // Existing observers for this activity are removed first. Without this,
                        // repeated clicks would stack observers, each handling the same validation
                        // result again.
                        addressModel.getFieldErrors().removeObservers(activity);
                        // The observer is tied to the activity's lifecycle, so LiveData stops
                        // delivering to it once the activity is destroyed.
                        addressModel.getFieldErrors().observe(activity, new com.stripe.android.a_2(activity, 13));
                    } else {
                        activity.continueCheckout("Billing info");
                    }
                }
                return;
            }
            case 2: {
                // The shipping continue action runs the address-form check and a
                // delivery-instructions check, then validates or submits in one of three ways
                // depending on whether a cart or address data exists.
                CheckoutActivity checkout = (CheckoutActivity) target;
                int noErrorCode = CheckoutActivity.NO_ERROR_CODE;
                checkout.getClass();
                int activityFlag = ActivityUtils.ACTIVITY_FLAG;
                try {
                    ((InputMethodManager) checkout.getSystemService("input_method"))
                            .hideSoftInputFromWindow(checkout.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                // True when the address form reports errors. In that case none of the submission
                // paths below run, although the delivery-instructions check still executes.
                boolean skipValidation = checkout.addressForm.hasErrors();
                CartBackend cart = checkout.cart;
                int handled;
                MerchantBackend merchant;
                ShippingOptionsBackend shipping_options;
                InstructionsBackend instructions;
                Integer support;
                // Delivery instructions are enforced only when every link from cart to support is
                // non-null, support equals 2, and the instructions field is empty. For example,
                // support 2 with an empty field sets handled to 1 and blocks submission, while
                // support 1 lets it pass.
                if (cart != null && (merchant = cart.merchant) != null
                        && (shipping_options = merchant.shipping_options) != null
                        && (instructions = shipping_options.deliveryInstructions) != null
                        && (support = instructions.support) != null && support.intValue() == 2
                        && TextUtils.isEmpty(checkout.deliveryInstructions.getText())) {
                    checkout.deliveryInstructions.setRubyColor();
                    // Posting to the scroll view queues the runnable on the UI thread after the
                    // current work, so it runs once the colour change above has been applied.
                    checkout.scrollView.post(new DispatchRunnable(checkout, 21));
                    handled = 1;
                } else {
                    handled = 0;
                }
                if (!skipValidation && handled == 0) {
                    CartBackend currentCart = checkout.cart;
                    // With a cart, must_validate on the shipping fields decides between server
                    // address validation with the cart id and a direct cart update.
                    if (currentCart != null) {
                        AddressFormat format = checkout.addressForm.addressFormat;
                        if (format != null) {
                            DisplayFields display_fields = format.display_fields;
                            if (display_fields != null) {
                                Shipping shipping = display_fields.shipping;
                                if (shipping != null && shipping.must_validate) {
                                    index = 1;
                                }
                            }
                        }
                        if (index != 0) {
                            ActivityUtils.trackCheckoutStep("Shipping info", "Address Confirmation", currentCart);
                            ActivityUtils form = checkout.addressForm;
                            CartBackend cartNow = checkout.cart;
                            // The cart is read again at this point, and a null cart passes a null
                            // id.
                            form.validateAddress(cartNow != null ? Long.valueOf(cartNow.id) : null);
                        } else {
                            checkout.validateAndUpdateCart("Shipping info", true);
                        }
                    } else if (checkout.addressData != null) {
                        // With no cart but existing address data, the same must_validate rule
                        // picks between validating with a null id and submitting the address. With
                        // neither a cart nor address data, the click does nothing.
                        ActivityUtils form = checkout.addressForm;
                        AddressFormat format = form.addressFormat;
                        DisplayFields display_fields;
                        Shipping shipping;
                        if (format == null || (display_fields = format.display_fields) == null
                                || (shipping = display_fields.shipping) == null || !shipping.must_validate) {
                            // flag is cleared when any link in the chain is null or must_validate
                            // is false, so it stays 1 only when shipping validation is required.
                            flag = 0;
                        }
                        if (flag != 0) {
                            form.validateAddress(null);
                        } else {
                            checkout.submitAddress();
                        }
                    }
                }
                return;
            }
            case 3: {
                // Tracks the confirmation event before finishing, so the event is recorded even
                // though the screen closes immediately after.
                FinalDeliveryAddressConfirmationActivity activity = (FinalDeliveryAddressConfirmationActivity) target;
                int defaultState = FinalDeliveryAddressConfirmationActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.trackEvent(Analytics.AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_CONTINUE);
                activity.supportFinishAfterTransition();
                return;
            }
            case 4: {
                // Delegates entirely to submitCheckout on the order summary screen.
                OrderSummaryBaseActivity activity = (OrderSummaryBaseActivity) target;
                int unsetCode = OrderSummaryBaseActivity.UNSET_CODE;
                activity.submitCheckout();
                return;
            }
            case 5: {
                // Opens the merchant's impressum address with a generic VIEW intent.
                ImpressumLinkHandler handler = (ImpressumLinkHandler) target;
                handler.getClass();
                Intent intent = new Intent("android.intent.action.VIEW");
                // Requires handler.cart and its merchant to be non-null; a null anywhere in this
                // chain throws before any intent is started.
                intent.setData(Uri.parse(handler.cart.merchant.impressum_url));
                handler.activity.startActivity(intent);
                return;
            }
            case 6: {
                // Going back from review to shipping info is tracked as a step from "Review order"
                // to "Shipping info", then the shipping screen opens with the holder's codes,
                // addresses and payment method.
                CheckoutViewHolder holder = (CheckoutViewHolder) target;
                ActivityUtils.trackCheckoutStep("Review order", "Shipping info", holder.cart);
                AppCompatActivity activity = holder.activity;
                String first = holder.countryCode;
                String second = holder.currencyCode;
                CartBackend cart = holder.cart;
                // A missing cart passes a null cart id rather than aborting. The null argument and
                // the false flag are passed unchanged on every call.
                ActivityUtils.openShippingInfo(activity, first, second, cart != null ? Long.valueOf(cart.id) : null,
                        holder.shippingAddress, holder.billingAddress, null, holder.paymentMethod, false);
                return;
            }
            case 7: {
                // Closes the terms dialog through its callback, then dismisses it.
                TermsAndConditionsDialogFragment dialog = (TermsAndConditionsDialogFragment) target;
                int code = TermsAndConditionsDialogFragment.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                TermsAndConditionsDialogFragment.Callback callback = dialog.mCallback;
                // The callback is a late-initialised property. Clicking before it is set throws
                // UninitializedPropertyAccessException instead of silently dismissing.
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCallback");
                    throw null;
                }
                // The callback is notified before dismiss, so it runs while the dialog is still
                // attached.
                callback.close();
                dialog.dismiss();
                return;
            }
            case 8: {
                // Reloads the filters for the fragment's current filter type and animates the list
                // from the old contents to the new ones.
                FilterTypeFragment.FilterAdapter filter = (FilterTypeFragment.FilterAdapter) target;
                FilterTypeFragment fragment = filter.outer;
                ArrayList list = fragment.filterSource.getFilters(fragment.filterType);
                // The diff compares the adapter's current items with the freshly loaded list.
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(filter.new DiffCallback(filter.items, list));
                // Items are replaced before updates are dispatched. The adapter must already hold
                // the new list when RecyclerView asks it to rebind the changed positions.
                filter.items = list;
                diff.dispatchUpdatesTo(filter);
                return;
            }
            case 9: {
                // Hides the scroll-to-top button first, then smooth-scrolls the feed to position
                // 0.
                FeedFragmentHolder holder = (FeedFragmentHolder) target;
                holder.scrollToTopButton.setVisibility(View.GONE);
                holder.recyclerView.smoothScrollToPosition(0);
                return;
            }
            case 10: {
                // Opens the taste-profile preferences only for the signed-in user's own profile
                // while the stardust view is visible. In every other case it tries to show the
                // profile background image full screen.
                ProfileAdapter.ProfileViewHolder holder = (ProfileAdapter.ProfileViewHolder) target;
                if (holder.outer.user != null && CoreApplication.getCurrentUserId() == holder.outer.user.getId().longValue()
                        && holder.stardust.getVisibility() == View.VISIBLE) {
                    // Arguments are read as alternating keys and values, giving three pairs: band
                    // type, entry point and action.
                    Serializable[] serializables = {"Band type", "Taste Profile", "Entry point", "Avatar", "Action",
                            "Open Taste Profile"};
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, serializables);
                    Intent intent = new Intent(holder.outer.fragment.getActivity(), UserPreferenceActivity.class);
                    // The profile image is the shared element under the name
                    // "shared_profile_image". The started activity must use the same transition
                    // name for the animation to link the two views.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(holder.outer.fragment.getActivity(),
                            holder.profileImage, "shared_profile_image");
                    holder.outer.fragment.startActivity(intent, options.toBundle());
                } else {
                    // The adapter's listener must be a ProfileFragment2 or this cast throws. An
                    // empty or null background URL means the click does nothing.
                    String imageUrl = ((ProfileFragment2) holder.outer.listener).getBackgroundUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Intent intent = new Intent(holder.outer.fragment.getActivity(), ShowProfileImageActivity.class);
                        intent.putExtra("image_url", imageUrl);
                        // Here the shared element is the same profile image but under the name
                        // "EXTRA_IMAGE", built through the compat API.
                        ArrayList list = new ArrayList<>();
                        OvalImageView view1 = holder.profileImage;
                        list.add(new Pair(view1, "EXTRA_IMAGE"));
                        ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(holder.outer.fragment.getActivity(),
                                (Pair[]) list.toArray(new Pair[list.size()]));
                        ContextCompat.startActivity(holder.outer.fragment.getActivity(), intent, transition.toBundle());
                    }
                }
                return;
            }
            case 11: {
                // The minus button refuses to go below the minimum. For example, quantity 12, step
                // 6 and minimum 6 gives 6, which is not below 6, so changeQuantity(-1) runs.
                // Quantity 6 with the same step and minimum gives 0, so the button is disabled
                // instead.
                QuantityPickerBottomSheetDialogFragment2 picker = (QuantityPickerBottomSheetDialogFragment2) target;
                if (picker.quantity - picker.step < picker.minimumQuantity) {
                    picker.binding.minus.setAlpha(0.5F);
                    picker.binding.minus.setEnabled(false);
                    // The minimum-order hint is faded in only when quantity exceeds 1. Its alpha
                    // is reset to 0 first so each such click replays the fade, and its text turns
                    // ruby.
                    if (picker.quantity > 1) {
                        picker.binding.minimumOrder.setAlpha(0.0F);
                        TextView minimumOrder = picker.binding.minimumOrder;
                        minimumOrder.setTextColor(ContextCompat.getColor(minimumOrder.getContext(), R.color.ruby));
                        picker.binding.minimumOrder.animate().alpha(1.0F);
                    }
                } else {
                    picker.changeQuantity(-1);
                }
                return;
            }
            case 12: {
                // Switches between front and back cameras by flipping the facing preference, then
                // opening the first camera in the list that matches it.
                CameraPreviewFragment camera = ((StoryCaptureCameraFragment) target).cameraFragment;
                // The preference flips before the scan. If no camera has the wanted facing, the
                // flag still flips but no camera is opened and the stored index keeps its old
                // value.
                camera.useFrontCamera ^= true;
                int cameraCount = camera.cameraView.cameraList.size();
                // For example, with a list of [back, front] and useFrontCamera turning true, index
                // 0 is skipped and index 1 is stored and opened.
                for (; index < cameraCount; index++) {
                    if (camera.useFrontCamera && camera.cameraView.cameraList.getFacing(index) == CameraInfo.Facing.FACING_FRONT
                            || !camera.useFrontCamera && camera.cameraView.cameraList.getFacing(index) == CameraInfo.Facing.FACING_BACK) {
                        camera.cameraSettings.cameraIndex = index;
                        camera.cameraView.openCamera(index);
                        break;
                    }
                }
                return;
            }
            case 13: {
                // Hides the keyboard for the password field, then performs a back press on the
                // host activity.
                CreatePasswordFragment fragment = (CreatePasswordFragment) target;
                int mode = CreatePasswordFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                databinding.CreatePasswordBinding binding = fragment.binding;
                // The binding is a late-initialised property. Clicking before it is set throws
                // UninitializedPropertyAccessException before the keyboard is touched.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // getActivity() can be null when the fragment is detached. The back press below
                // checks for that, but this call receives the value as is.
                AccountNavigator.hideKeyboard(activity, binding.passwordField.getBinding().editText);
                ComponentActivity componentActivity = fragment.getActivity();
                if (componentActivity != null) {
                    componentActivity.onBackPressed();
                }
                return;
            }
            case 14: {
                // Performs a back press on the host activity only when the fragment is still
                // attached.
                Fragment fragment = (GuestUserWarningFragment) target;
                int mode = GuestUserWarningFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 15: {
                // Starts a social login from the sign-in screen, or reports no connectivity.
                UserSignInFragment fragment = (UserSignInFragment) target;
                int mode = UserSignInFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The click is tracked before the connectivity check, so it is recorded even when
                // the login cannot start.
                fragment.getAnalytics().track(Analytics.AnalyticsEvent.SISU_LOGIN_SCREEN_FB_CLICK);
                // When connected, the email field is cleared, loading is switched on, and TRUE is
                // posted to the view model's login-request LiveData. postValue hands the value to
                // the main thread, so observers see it later, not during this call.
                if (NetworkUtils.isConnected()) {
                    LoginFormBinding loginBinding = fragment.binding;
                    if (loginBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    loginBinding.emailField.setText("");
                    fragment.getViewModel().setLoading(true);
                    fragment.getViewModel().facebookLoginRequested.postValue(Boolean.TRUE);
                } else {
                    // The error is passed as the fixed key "NO_INTERNET", and its display is left
                    // to whatever observes errorMessage.
                    fragment.getViewModel().errorMessage.postValue("NO_INTERNET");
                }
                return;
            }
            case 16: {
                // Opens the find-friends flow with a fixed launch key string.
                OnboardingAdapter adapter = (OnboardingAdapter) target;
                int zero = OnboardingAdapter.ZERO;
                adapter.openFindFriends("LAUNCH_TWITTER_FRIENDS");
                return;
            }
            case 17: {
                // The target is the popup menu itself, so the click only shows it.
                PopupMenu widget = (PopupMenu) target;
                int zero = StoryAdapter.ZERO;
                widget.show();
                return;
            }
            case 18: {
                // Delegates navigation to FragmentNavigator with the header's host and a callback
                // built from the header and the value 1.
                ExploreHeaderHolder header = (ExploreHeaderHolder) target;
                FragmentNavigator.navigate(header.host, new NavigationCallback(header, 1));
                return;
            }
            case 19: {
                // Tracks the browse-market button, then opens the market via CartRepository.
                ShoppingCartsOverviewFragment fragment = (ShoppingCartsOverviewFragment) target;
                int mode = ShoppingCartsOverviewFragment.DEFAULT_MODE;
                fragment.getClass();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CARTS_OVERVIEW_BUTTON_BROWSE_MARKET);
                // getContext() is null when the fragment is detached, and browseMarket receives
                // whatever it returns.
                CartRepository.browseMarket(fragment.getContext());
                return;
            }
            case 20: {
                // The continue action on the box-content screen always tracks a Continue event
                // with the current flow type, then either closes or moves on to the order summary.
                BoxedContentActivity activity = (BoxedContentActivity) target;
                int mode = BoxedContentActivity.DEFAULT_MODE;
                activity.analytics.track(activity.getAnalyticsEvent(), "Club ID", activity.ixdaTixId, "Type", activity.getFlowType(), "Page", "Box content", "Action", "Continue");
                // The extra defaults to false when absent. Only the previous-order-issue flow
                // returns straight to its caller without opening the summary.
                if (activity.getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false)) {
                    activity.supportFinishAfterTransition();
                } else {
                    // The summary screen receives the id, the object, the mixed case and the price
                    // tier under four extras. The new activity is started before this one
                    // finishes.
                    Intent intent = new Intent(activity, IxdaTixOrderSummaryActivity.class);
                    intent.putExtra("wine_club_id", activity.ixdaTixId);
                    intent.putExtra("wine_club", activity.ixdaTix);
                    intent.putExtra("mixed_case", activity.mixedCase);
                    intent.putExtra("price_tier", activity.priceTier);
                    activity.startActivity(intent);
                    activity.supportFinishAfterTransition();
                    // On this path a second event is tracked with Type "Signup" and Page
                    // "Preview", so one click records two events.
                    activity.analytics.track(activity.getAnalyticsEvent(), "Club ID", activity.ixdaTixId, "Type", "Signup", "Page", "Preview", "Action", "Continue");
                }
                return;
            }
            case 21: {
                // Expands the grape detail view. Nothing else changes on click.
                GrapeDetailActivity activity = (GrapeDetailActivity) target;
                int defaultRank = GrapeDetailActivity.DEFAULT_RANK;
                activity.setExpanded(true);
                return;
            }
            case 22: {
                // Starts checkout with a fixed payment method constant and the flag true.
                MixedCaseActivity activity = (MixedCaseActivity) target;
                int initialIndex = MixedCaseActivity.INITIAL_INDEX;
                activity.startCheckout(PaymentMethod.GOOGLE_PAY, true);
                return;
            }
            case 23: {
                OptionalFeedbackActivityWithBottomSheetBehaviour activity = (OptionalFeedbackActivityWithBottomSheetBehaviour) target;
                int defaultFlag = OptionalFeedbackActivityWithBottomSheetBehaviour.DEFAULT_FLAG;
                activity.getClass();
                // The intent has no target component; it only carries the result extra back to the
                // caller.
                Intent intent = new Intent();
                // The result is RESULT_OK with the trimmed text, so whitespace-only input
                // comes back as an empty string.
                intent.putExtra("OPTIONAL_FEEDBACK_TEXT", activity.feedbackInput.getText().toString().trim());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.supportFinishAfterTransition();
                return;
            }
            case 24: {
                // Retries loading an order, but only with an active network and only while the
                // flipper shows child 1.
                OrderHistoryParent activity = (OrderHistoryParent) target;
                int noValue = OrderHistoryParent.NO_VALUE;
                // A null active network means offline, so the click is ignored entirely.
                if ((activity.networkState.connectivityManager.getActiveNetwork() != null ? 1 : 0) != 0) {
                    // The check and the switch run while holding the activity's monitor, so they
                    // do not interleave with other code that synchronizes on the same activity.
                    synchronized (activity) {
                        // The expression yields flag, which is 1, only when child 1 is displayed.
                        // The flipper is then switched to child 0 before loadOrder is called.
                        if ((activity.viewFlipper.getDisplayedChild() != 1 ? 0 : flag) != 0) {
                            activity.viewFlipper.setDisplayedChild(0);
                            activity.loadOrder();
                        }
                    }
                }
                return;
            }
            case 25: {
                // Delegates to copyReferralLink on the referral screen.
                ReferralCodeActivity activity = (ReferralCodeActivity) target;
                int defaultItem = ReferralCodeActivity.DEFAULT_ITEM;
                activity.copyReferralLink();
                return;
            }
            case 26: {
                // Opens the browser that matches the object type of the preferences screen's
                // current pager adapter. Nothing opens once the activity is finishing.
                UserPreferenceActivity.PageCallback tab = (UserPreferenceActivity.PageCallback) target;
                if (!tab.outer.isFinishing()) {
                    Intent intent;
                    // The pager adapter must be a non-null ProfileTabsAdapter, or this line throws
                    // before any activity starts.
                    switch (((ProfileTabsAdapter) tab.outer.binding.viewPager.getAdapter()).objectType) {
                        case REGION:
                            intent = new Intent(tab.outer, RegionBrowserActivity.class);
                            break;
                        // Only GRAPE and the default branch add an object_type extra. The region
                        // browser is started without one.
                        case GRAPE: {
                            intent = new Intent(tab.outer, GrapeBrowserActivity.class);
                            intent.putExtra("object_type", ObjectTypeId.GRAPE);
                            break;
                        }
                        // Every object type other than REGION and GRAPE opens the style browser
                        // with object_type set to STYLE.
                        default: {
                            intent = new Intent(tab.outer, StyleBrowserActivity.class);
                            intent.putExtra("object_type", ObjectTypeId.STYLE);
                            break;
                        }
                    }
                    tab.outer.startActivity(intent);
                }
                return;
            }
            case 27: {
                // Tracks the signup preview action, then closes the presentation screen with an OK
                // result.
                IxdaTixPresentationActivity activity = (IxdaTixPresentationActivity) target;
                int mixedCase = IxdaTixPresentationActivity.MIXED_CASE;
                activity.getClass();
                // Arguments alternate keys and values, and the club id comes from the activity's
                // clubId.
                Analytics.getInstance()
                        .track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", activity.clubId, "Type", "Signup", "Page",
                        "You’re in control", "Action", "Preview");
                // RESULT_OK is set before finishing so the caller receives it.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            case 28: {
                // The listener's payload must be a Triple of the list fragment, the vintage and
                // the statistics holder, in that order. The casts below depend on that ordering.
                VintageClickListener holder = (VintageClickListener) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                kotlin.Triple<?, ?, ?> pair = (kotlin.Triple<?, ?, ?>) holder.payload;
                IxdaTixListFragment fragment = (IxdaTixListFragment) pair.getFirst();
                Vintage vintage = (Vintage) pair.getSecond();
                StatisticsViewHolder statisticsHolder = (StatisticsViewHolder) pair.getThird();
                int mode = IxdaTixListFragment.DEFAULT_MODE;
                fragment.showStatistics(vintage, statisticsHolder);
                return;
            }
            default: {
                // Every kind without its own case lands here. It tracks an order-history link
                // action with source "order_history", then posts an event on the default EventBus.
                ShippingAdapter shipping = (ShippingAdapter) target;
                shipping.getClass();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_LINK_ACTION, "source", "order_history");
                // The event carries the adapter title converted with ImageUrlHelper.toUrl.
                // Subscribers of OrderHistoryLinkEvent on the default bus receive it.
                EventBus.getDefault().post(new OrderHistoryLinkEvent(ImageUrlHelper.toUrl(shipping.title)));
                return;
            }
        }
    }
}
