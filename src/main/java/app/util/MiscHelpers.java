/*
 * Independent static helpers with no shared state. They map codes to names, build strings through
 * caller-supplied builders, format text, and forward to logging, algorithm providers and state
 * objects.
 */
package app.util;

import android.content.res.Resources;

import com.stripe.android.uicore.elements.PhoneNumberFormatter;

import common.NetworkUtils;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import indexing.IndexedValueSource;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import logging.LogSink;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import runtime.Stateful;

import runtime.StateSource;

import kotlin.Pair;

public final class MiscHelpers {

    /**
     * Codes other than 1 and 2 give the string "null", not a null reference.
     */
    public static String getSortOrderName(int order) {
        if (order == 1) {
            return "ASC";
        }
        return order == 2 ? "DESC" : "null";
    }

    public static String getRegistrationStatusName(int status) {
        // Codes 1 to 5 map to status names, and any other code gives the string "null".
        switch (status) {
            case 1:
                return "ATTEMPT_MIGRATION";
            case 2:
                return "NOT_GENERATED";
            case 3:
                return "UNREGISTERED";
            case 4:
                return "REGISTERED";
            case 5:
                return "REGISTER_ERROR";
            default:
                return "null";
        }
    }

    public static int computeIndexedValue(int first, int second, int third, IndexedValueSource indexedValueSource, int index, int offset) {
        // The offset is added after the lookup, not to the index. With first 1, second 2, third 3
        // and offset 4, the call reads valueAt(6, index) and adds 4.
        return indexedValueSource.valueAt(first + second + third, index) + offset;
    }

    public static String appendResourceString(Resources resources, int resId, StringBuilder builder) {
        builder.append(resources.getString(resId));
        return builder.toString();
    }

    public static String appendFloatAndChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String formatAndValidate(Object[] args, int count, String format, String expression) {
        // Only the first count arguments reach the formatter. A count larger than the array pads
        // with nulls, and a negative count throws NegativeArraySizeException.
        String formatted = String.format(format, Arrays.copyOf(args, count));
        // The expression text serves as the message if the formatted result is null.
        Intrinsics.checkNotNullExpressionValue(formatted, expression);
        return formatted;
    }

    public static StringBuilder logAndAppend(String first, String second, String third, LogSink logSink, String start) {
        // The logged line is the three strings joined. The returned builder is new and holds only
        // start.
        logSink.write(first + second + third);
        return new StringBuilder().append(start);
    }

    public static StringBuilder addAlgorithmWithBuilder(StringBuilder builder, String suffix, ConfigurableProvider configurableProvider, String type, ASN1ObjectIdentifier algorithmKey) {
        // The caller's builder keeps the suffix appended, and its full contents become the
        // registered value. A fresh empty builder is handed back for further use.
        builder.append(suffix);
        configurableProvider.addAlgorithm(type, algorithmKey, builder.toString());
        return new StringBuilder();
    }

    public static Pair buildPhoneMetadata(String first, String second, String third, String key) {
        return NetworkUtils.pairOf(key, new PhoneNumberFormatter.Metadata(first, second, third));
    }

    public static void applyNumberToState(Number number, StateSource stateSource, String paramName, Stateful stateful, int key) {
        // The int value is read and discarded, and stateSource is checked for null under paramName
        // before the group is started.
        number.intValue();
        Intrinsics.checkNotNullParameter(stateSource, paramName);
        stateful.startGroup(key);
    }

    public static void appendAndAddAlgorithm(StringBuilder builder, ASN1ObjectIdentifier algorithmKey, ConfigurableProvider configurableProvider, String className) {
        // The identifier is appended through its string form, so the registered name is the
        // builder's earlier text followed by that identifier.
        builder.append(algorithmKey);
        configurableProvider.addAlgorithm(builder.toString(), className);
    }
}
