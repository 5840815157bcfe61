package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ShipTo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.soltator.activities.SelectShippingDestinationActivity;

/**
 * What a country's address format asks of the shipping destination (ShipTo.state / zip:
 * "required", "optional" or "none"), and the state pickers.
 */
public class AddressChecks {

    /** Told the state the user picked: its code and its name. */
    public interface Listener {
        void onSelection(String code, String name);
    }

    static final String REQUIRED = "required";
    static final String OPTIONAL = "optional";

    // The picker's bar, dimmed while the screen loads
    public View view;

    public static boolean requiresState(ShipTo shipTo) {
        return shipTo != null && REQUIRED.equals(shipTo.state);
    }

    public static boolean requiresZipCode(ShipTo shipTo) {
        return shipTo != null && REQUIRED.equals(shipTo.zip);
    }

    public static boolean supportsState(ShipTo shipTo) {
        return shipTo != null && (REQUIRED.equals(shipTo.state) || OPTIONAL.equals(shipTo.state));
    }

    public static boolean supportsZip(ShipTo shipTo) {
        return shipTo != null && (REQUIRED.equals(shipTo.zip) || OPTIONAL.equals(shipTo.zip));
    }

    // A cart's state or zip is sent along when the country asks for it at all
    public static boolean usesState(ShipTo shipTo) {
        return supportsState(shipTo);
    }

    public static boolean usesZip(ShipTo shipTo) {
        return supportsZip(shipTo);
    }

    /**
     * Opens the state list of a country for a cart. The last two arguments are null at the one
     * caller and carry nothing.
     */
    public static void showStatePicker(Activity activity, String analysisContext, String source, String countryCode, boolean fromPill, Object unused, Long cartId, Object unused2) {
        Intent intent = new Intent(activity, SelectShippingDestinationActivity.class);
        if (countryCode != null) {
            intent.putExtra("countryCode", countryCode);
        }
        intent.putExtra("analysis_context", analysisContext);
        intent.putExtra("source_string", source);
        intent.putExtra("ARG_FROM_PILL", fromPill);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        activity.startActivity(intent);
    }

    /**
     * Shows a bar with the user's state at the bottom of the screen; a tap lists the states
     * (code -> name). The pick is stored as the user's state and told to the listener, if any.
     */
    public void show(BandSource source, final Activity activity, final Listener listener, CoordinatorLayout parent, String selected, final Map<String, String> states) {
        if (activity == null || parent == null || states == null || states.isEmpty()) {
            return;
        }
        final TextView bar;
        if (view instanceof TextView && view.getParent() == parent) {
            bar = (TextView) view;
        } else {
            bar = new TextView(activity);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            bar.setPadding(padding, padding, padding, padding);
            bar.setBackgroundColor(0xFFF2F2F2);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            parent.addView(bar, params);
            view = bar;
        }
        String current = selected != null ? selected : CoreApplication.instance.getWinePreferences().getString("pref_key_state", null);
        bar.setText(TextUtils.isEmpty(current) ? "—" : current);
        final List<String> codes = new ArrayList<>(states.keySet());
        final String[] names = new String[codes.size()];
        for (int i = 0; i < codes.size(); i++) {
            names[i] = states.get(codes.get(i));
        }
        bar.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    CoreApplication.instance.getWinePreferences().edit().putString("pref_key_state", names[which]).apply();
                    bar.setText(names[which]);
                    if (listener != null) {
                        listener.onSelection(codes.get(which), names[which]);
                    }
                })
                .show());
    }
}
