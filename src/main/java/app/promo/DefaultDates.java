package app.promo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;
import com.soltator.views.TextUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.format.DateFormatStyle;
import app.settings.AppSettings;
import app.ui2.VintageUtils;
import dates.DateDiffUtils;

/**
 * Order dates: the last order's time kept in preferences, an order's shown dates, and the
 * shipments fetched per order.
 */
public final class DefaultDates {

    public static final Date DEFAULT_DATE = new Date(0);
    public static final Date defaultDate = DEFAULT_DATE;

    static final String LAST_ORDER_CREATED_AT_IN_MILLIS = "LAST_ORDER_CREATED_AT_IN_MILLIS";

    // Shipments per order id, filled when an order's shipments arrive
    public static final Map<String, List> shipmentsByOrderId = new HashMap<>();

    private DefaultDates() {
    }

    public static Uri getImageUri(PurchaseItem item) {
        return item == null ? null : VintageUtils.getBackendImageUrl(item.vintage);
    }

    public static Uri getUri(PurchaseItem item) {
        return getImageUri(item);
    }

    /** null when no last order time is stored. */
    public static Long getDaysSinceLastOrder(SharedPreferences preferences) {
        long createdAt = preferences.getLong(LAST_ORDER_CREATED_AT_IN_MILLIS, -1);
        if (createdAt == -1) {
            return null;
        }
        return DateDiffUtils.daysBetween(new Date(createdAt), new Date(), TimeUnit.DAYS);
    }

    public static void saveLastOrder(PurchaseOrder order) {
        if (order == null || order.created_at == null) {
            return;
        }
        SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
        preferences.edit().putLong(LAST_ORDER_CREATED_AT_IN_MILLIS, order.created_at.getTime()).apply();
    }

    public static void putOrder(PurchaseOrder order) {
        saveLastOrder(order);
    }

    // The items are redrawn when the order's state moved away from the status they were shown with
    public static boolean isRefreshNeeded(Status status, Status state) {
        return status != state;
    }

    /** Shows the order's date and status in the views of the given container that have them. */
    public static void bindDates(FragmentActivity activity, PurchaseOrder order, boolean details, View container,
                                 FragmentManager fragmentManager, DateFormatStyle style) {
        if (order == null || container == null) {
            return;
        }
        TextView dateText = container.findViewById(R.id.order_history_date_text_view);
        if (dateText != null && order.created_at != null) {
            dateText.setText(TextUtils.getTime(order.created_at, AppSettings.getInstance().getLocale(), activity, style));
        }
        TextView statusText = container.findViewById(R.id.order_status_text_view);
        if (statusText != null && order.status != null) {
            statusText.setText(order.status.name().replace('_', ' '));
        }
    }

    public static void bindOrderHeader(OrderHistoryDetailsActivity activity, PurchaseOrder order, boolean details, View header,
                                       FragmentManager fragmentManager, DateFormatStyle style) {
        bindDates(activity, order, details, header, fragmentManager, style);
    }

    // Opens the tracking page of the first shipment that has one (shipments arrive as JSON maps)
    public static void track(Activity activity, String label, List shipments) {
        if (shipments == null) {
            return;
        }
        for (Object shipment : shipments) {
            Object url = shipment instanceof Map ? ((Map) shipment).get("tracking_url") : null;
            if (url instanceof String && !((String) url).isEmpty()) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) url)));
                return;
            }
        }
    }
}
