package app.checkout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.views.FancyPriceView;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.Analytics;
import app.util.TextHelpers;
import retrofit2.Response;

/**
 * Helpers for the wine club (IxdaTix) sign-up: where the user came from, the club's options,
 * subscriptions and the texts bound from them.
 */
public final class AcquisitionTracker {

    /** Told of a subscription load (see OuterActivityCallback). */
    public interface Callback {
    }

    /** The source sent with the market band's club request (inferred value). */
    public static final String WINE_CLUB_FILTER = "market";

    public static final Handler handler = new Handler(Looper.getMainLooper());

    // Where the user came from, sent as the "source" of the club requests; organic unless a link
    // names another.
    public static String source = AcquisitionSource.ORGANIC.name();
    public static String acquisitionSource = AcquisitionSource.ORGANIC.name();
    public static String ixdaTixSource = AcquisitionSource.ORGANIC.name();

    /** Whether the club ships, and at what cost. */
    public static final class ShippingInfo {
        public final boolean available;
        public final BigDecimal cost;
        public final Currency currency;

        public ShippingInfo(boolean available, BigDecimal cost, Currency currency) {
            this.available = available;
            this.cost = cost;
            this.currency = currency;
        }
    }

    // The last club's shipping, for getShippingText
    private static ShippingInfo lastShipping;

    private AcquisitionTracker() {
    }

    @SuppressWarnings("unchecked")
    private static List<IxdaTixOptions> options(IxdaTix ixdaTix) {
        return ixdaTix == null || ixdaTix.options == null
                ? Collections.<IxdaTixOptions>emptyList() : (List<IxdaTixOptions>) ixdaTix.options;
    }

    private static IxdaTixOptions option(IxdaTix ixdaTix, int index) {
        List<IxdaTixOptions> options = options(ixdaTix);
        if (options.isEmpty()) {
            return null;
        }
        return options.get(Math.max(0, Math.min(index, options.size() - 1)));
    }

    private static String money(BigDecimal amount, Currency currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        if (currency != null) {
            format.setCurrency(currency);
        }
        return format.format(amount != null ? amount : BigDecimal.ZERO);
    }

    // ---- options

    /** The bottle count of the club's second option (the one stored as "option 2"), or 0. */
    public static int getBottleCount(IxdaTix ixdaTix) {
        IxdaTixOptions option = option(ixdaTix, 1);
        return option != null ? option.bottleCount : 0;
    }

    public static int getSecondOptionBottleCount(IxdaTix ixdaTix) {
        return getBottleCount(ixdaTix);
    }

    public static int getOption2BottleCount(IxdaTix ixdaTix) {
        return getBottleCount(ixdaTix);
    }

    /** The index of the subscription's selected option among the club's options, or 0. */
    public static int selectedOptionIndex(IxdaTix ixdaTix, IxdaTixSubscriptionInfo info) {
        if (info == null || info.selectedOption == null) {
            return 0;
        }
        List<IxdaTixOptions> options = options(ixdaTix);
        ClubOptionsPredicate sameOption = new ClubOptionsPredicate(info.selectedOption, 0);
        for (int i = 0; i < options.size(); i++) {
            if (sameOption.test(options.get(i))) {
                return i;
            }
        }
        return 0;
    }

    public static int getMaximumPriceIndex(IxdaTix ixdaTix, IxdaTixSubscriptionInfo info) {
        return selectedOptionIndex(ixdaTix, info);
    }

    /**
     * Fills the container with one choice per option, the given one checked; the listener is told
     * the index of the option chosen.
     */
    public static void populatePriceOptions(ViewGroup container, List options, int selectedIndex,
                                            RadioGroup.OnCheckedChangeListener listener) {
        RadioGroup group = findRadioGroup(container);
        if (group == null) {
            group = new RadioGroup(container.getContext());
            container.removeAllViews();
            container.addView(group);
        }
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        Context context = container.getContext();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                IxdaTixOptions option = (IxdaTixOptions) options.get(i);
                RadioButton button = new RadioButton(context);
                button.setId(i);
                button.setText(option.bottleCount + " \u00d7 " + money(option.discountAmount, option.currencyCode));
                group.addView(button);
            }
        }
        if (selectedIndex >= 0 && selectedIndex < group.getChildCount()) {
            group.check(selectedIndex);
        }
        group.setOnCheckedChangeListener(listener);
    }

    public static void bindOptions(CoordinatorLayout layout, List options, int selectedIndex,
                                   RadioGroup.OnCheckedChangeListener listener) {
        // The screen's own views stay: the options get a group of their own, added once
        if (findRadioGroup(layout) == null) {
            layout.addView(new RadioGroup(layout.getContext()));
        }
        populatePriceOptions(layout, options, selectedIndex, listener);
    }

    private static RadioGroup findRadioGroup(View view) {
        if (view instanceof RadioGroup) {
            return (RadioGroup) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioGroup found = findRadioGroup(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- subscriptions

    /** Whether any of the user's club subscriptions is not inactive. */
    public static boolean isSubscribed(List<IxdaTixSubscription> subscriptions) {
        if (subscriptions != null) {
            for (IxdaTixSubscription subscription : subscriptions) {
                if (subscription != null && subscription.status != null
                        && subscription.status != com.soltator.jsonModels.SubscriptionStatus.INACTIVE) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasActiveSubscription(List<IxdaTixSubscription> subscriptions) {
        return isSubscribed(subscriptions);
    }

    /** Blocking: the subscription's info, or null when the request fails. */
    public static IxdaTixSubscriptionInfo fetchSubscriptionInfo(long ixdaTixId, long subscriptionId) {
        try {
            Response<IxdaTixSubscriptionInfo> response =
                    TextHelpers.getRestInterface().getSubscriptionInfo(ixdaTixId, subscriptionId).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static IxdaTixSubscriptionInfo getSubscriptionInfo(long ixdaTixId, long subscriptionId) {
        return fetchSubscriptionInfo(ixdaTixId, subscriptionId);
    }

    // ---- tracking

    public static void trackClubShown(IxdaTix ixdaTix) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Club ID", ixdaTix.id, "Source", source);
    }

    public static void trackIxdaTix(IxdaTix ixdaTix) {
        trackClubShown(ixdaTix);
    }

    // ---- texts

    /** The best discount among the club's options, and its shipping. */
    public static void bindDetails(IxdaTix ixdaTix, TextView discountText, TextView shippingText) {
        int best = 0;
        for (IxdaTixOptions option : options(ixdaTix)) {
            if (option.discountPercentage != null && option.discountPercentage > best) {
                best = option.discountPercentage;
            }
        }
        if (best > 0) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(NumberFormat.getPercentInstance().format(best / 100.0));
        } else {
            discountText.setVisibility(View.GONE);
        }
        ShippingInfo shipping = getShippingInfo(ixdaTix);
        if (shipping.available) {
            shippingText.setVisibility(View.VISIBLE);
            shippingText.setText(money(shipping.cost, shipping.currency));
        } else {
            shippingText.setVisibility(View.GONE);
        }
    }

    /** The text of the given string, formatted with the club's bottle count. */
    public static void bindDeliveryText(TextView textView, int stringRes, IxdaTix ixdaTix) {
        textView.setText(textView.getContext().getString(stringRes, getBottleCount(ixdaTix)));
    }

    public static void setWeeklyBottlesText(TextView textView, int stringRes, IxdaTix ixdaTix) {
        bindDeliveryText(textView, stringRes, ixdaTix);
    }

    public static void bindSchedule(View textView, int stringRes, IxdaTix ixdaTix) {
        bindDeliveryText((TextView) textView, stringRes, ixdaTix);
    }

    /** The price description, formatted with the first option's price. */
    public static void setPriceDescription(View view, int stringRes, IxdaTix ixdaTix) {
        IxdaTixOptions option = option(ixdaTix, 0);
        TextView textView = (TextView) view;
        textView.setText(textView.getContext().getString(stringRes,
                option != null ? money(option.discountAmount, option.currencyCode) : ""));
    }

    /** The club's first option price, and its shipping when it ships. */
    public static void bindPrices(IxdaTix ixdaTix, View priceView, View shippingView) {
        IxdaTixOptions option = option(ixdaTix, 0);
        if (option != null && option.discountAmount != null) {
            ((FancyPriceView) priceView).setPrice(option.discountAmount, option.currencyCode);
        }
        ShippingInfo shipping = getShippingInfo(ixdaTix);
        shippingView.setVisibility(shipping.available ? View.VISIBLE : View.GONE);
        if (shipping.available && shippingView instanceof TextView) {
            ((TextView) shippingView).setText(getShippingText());
        }
    }

    /** The club ships when an option has a shipping cost; the first such cost is used. */
    public static ShippingInfo getShippingInfo(IxdaTix ixdaTix) {
        ShippingInfo info = new ShippingInfo(false, null, null);
        for (IxdaTixOptions option : options(ixdaTix)) {
            if (option.shippingCost != null) {
                info = new ShippingInfo(true, option.shippingCost, option.currencyCode);
                break;
            }
        }
        lastShipping = info;
        return info;
    }

    /** The shipping cost of the club last passed to getShippingInfo. */
    public static String getShippingText() {
        ShippingInfo info = lastShipping;
        return info != null && info.available ? money(info.cost, info.currency) : "";
    }

    /** The acquisition row of the preview: the source the user came from (inferred). */
    public static String getSellingPointText() {
        return source;
    }

    // ---- paging

    /**
     * Moves the list to the given item and shows the paging arrows that still lead somewhere
     * (inferred from DelayedRecyclerRunnable, its only caller).
     */
    public static void scheduleRecyclerUpdate(List items, int position, AtomicInteger cursor, RecyclerView recyclerView,
                                              View pageStart, View pageEnd, int pageSize) {
        int size = items != null ? items.size() : 0;
        int target = Math.max(0, Math.min(position, size - 1));
        cursor.set(target);
        if (size > 0) {
            recyclerView.smoothScrollToPosition(target);
        }
        pageStart.setVisibility(target > 0 ? View.VISIBLE : View.INVISIBLE);
        pageEnd.setVisibility(target + pageSize < size ? View.VISIBLE : View.INVISIBLE);
    }
}
