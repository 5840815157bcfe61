/*
 * Independent static helpers with no shared state. They cover access to the session's REST
 * interface, integer-code-to-label lookups that either throw or return "null", and small string,
 * collection, unit and hash utilities. Some helpers mutate and return a caller's StringBuilder, so
 * its earlier contents always show up in the result.
 */
package app.util;

import android.util.TypedValue;

import androidx.compose.ui.platform.ViewConfiguration;

import app.collections.CollectionUtils;

import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SpannableTextView;

import common.NetworkUtils;

import elements.Element;

import enums.OrdinalArrays;

import org.greenrobot.greendao.internal.DaoConfig;

import indexing.IndexedSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import node.NodeOps.Setters.Config;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import kotlin.ranges.IntRange;

import runtime.StateHolder;
import runtime.Stateful;

import app.session.UserSession;

public final class TextHelpers {

    public static int[] _values() {
        return OrdinalArrays.ordinals(18);
    }

    public static SoltatorGoRestInterface getSoltatorGoRestInterface() {
        // Calling getClass() on the instance throws NullPointerException if no session instance
        // exists, before the static interface is read.
        UserSession.getInstance().getClass();
        return UserSession.getRestInterface();
    }

    public static SoltatorGoRestInterface getRestInterface() {
        // This only delegates, so both methods return the same interface.
        return getSoltatorGoRestInterface();
    }

    public static int computeIndexedValue(int first, int second, int third, IndexedSource indexedSource, int index, int offset) {
        return indexedSource.valueAt(first + second + third, index) + offset;
    }

    public static int lengthPlus(String text, int extra) {
        // String.valueOf turns a null text into "null", so lengthPlus(null, 2) returns 6 rather
        // than throwing.
        return String.valueOf(text).length() + extra;
    }

    public static float dpToPixels(SpannableTextView spannableTextView, int unit, float value) {
        // The unit argument decides the conversion, so it need not be dp. For example, 10 in
        // COMPLEX_UNIT_DIP at density 2 gives 20 pixels.
        return TypedValue.applyDimension(unit, value, spannableTextView.getResources().getDisplayMetrics());
    }

    public static int hashCombine(float value, int hash, int multiplier) {
        // The float hash and the running hash are summed and then multiplied, and int overflow
        // wraps.
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static StateHolder createStateHolder(Stateful stateful, ViewConfiguration platformValue, Config config, Stateful heldStateful) {
        // This follows the same order as EnumHelpers.createStateHolder: update, then finish, then
        // wrap the separate heldStateful.
        NetworkUtils.applyUpdate(stateful, platformValue, config);
        stateful.finish();
        return new StateHolder<>(heldStateful);
    }

    public static DaoConfig copyWithSource(DaoConfig holder, DaoConfig source) {
        // holder is only checked for null, and the copy is built from source alone.
        holder.getClass();
        return new DaoConfig(source);
    }

    public static String appendClassName(Element element, StringBuilder builder) {
        // The runtime class name is used, so a subclass of Element reports its own name.
        builder.append(element.getClass().getName());
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static List createRange(int start, int end) {
        // IntRange includes both ends, so (2, 4) covers 2, 3 and 4. A start above the end gives an
        // empty range.
        return CollectionUtils.toList(new IntRange(start, end));
    }

    public static Map unmodifiableCopy(HashMap map) {
        // The map is copied first, so later changes to the argument do not show through, and the
        // result rejects writes.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static Set newConcurrentSet() {
        // The set is backed by a ConcurrentHashMap, so it is safe for concurrent use but rejects
        // null elements.
        return Collections.newSetFromMap(new ConcurrentHashMap());
    }

    public static void appendAndAddAlgorithm(StringBuilder builder, String first, String second, ConfigurableProvider configurableProvider, String type) {
        builder.append(first);
        builder.append(second);
        // The registered value is the builder's earlier contents followed by first and second.
        configurableProvider.addAlgorithm(type, builder.toString());
    }

    /**
     * Codes 1 to 6 map to fixed suffixes, and any other code throws NullPointerException through
     * throw null.
     */
    public static String getFieldSuffix(int type) {
        switch (type) {
            case 1:
                return "_fstec";
            case 2:
                return "_fsntc";
            case 3:
                return "_tsns";
            case 4:
                return "_fr_tot";
            case 5:
                return "_fr_slo";
            case 6:
                return "_fr_fzn";
            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 10 map to fixed labels, and any other code throws NullPointerException through
     * throw null.
     */
    public static String getAnchorLabel(int source) {
        switch (source) {
            case 1:
                return "top anchor - discount";
            case 2:
                return "top anchor";
            case 3:
                return "buy default_button - wine page";
            case 4:
                return "buy discount - wine page";
            case 5:
                return "buy default_button - feed";
            case 6:
                return "buy default_button - user profile";
            case 7:
                return "buy default_button - my wines";
            case 8:
                return "buy default_button - top list";
            case 9:
                return "average price - wine page";
            case 10:
                return "buy button - wine explorer";
            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 3 map to state names, and any other code returns the string "null" instead of
     * throwing.
     */
    public static String getLayoutStateName(int state) {
        if (state == 1) {
            return "Measuring";
        }
        if (state == 2) {
            return "LayingOut";
        }
        if (state == 3) {
            return "Idle";
        }
        return "null";
    }
}
