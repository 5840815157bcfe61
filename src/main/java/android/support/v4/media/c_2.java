/*
 * Stateless static helpers: greenDAO equality conditions, cursor and map utilities, builder
 * assembly, provider registration, four change records and code lookups. a, b and n map 1-based
 * codes to fixed strings and throw for any other code. o, p and q return the text "null" for
 * unknown codes instead, and r maps names back to codes.
 */
package android.support.v4.media;

import android.database.Cursor;

import com.soltator.databasemanager.vivinomodels.Vintage;

import composition.GroupRecorder;

import org.greenrobot.greendao.Property;

import descriptors.Descriptor;

import enums.OrdinalArrays;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import org.greenrobot.greendao.query.WhereCondition;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.Pair;

public final class c_2 {

    /**
     * The count of 19 matches the codes that a accepts.
     */
    public static int[] _values() {
        return OrdinalArrays.ordinals(19);
    }

    public static PropertyReference1Impl d(Class<?> parentClass, String name, String key, int flags, Object bundle) {
        PropertyReference1Impl result = new PropertyReference1Impl(parentClass, name, key, flags);
        // This call only throws NullPointerException when bundle is null; the reference has
        // already been built by then.
        bundle.getClass();
        return result;
    }

    public static WhereCondition.PropertyCondition e(final Vintage vintage, final Property property) {
        // The vintage id is bound to the ? parameter of the property's equality test.
        return new WhereCondition.PropertyCondition(property, "=?", vintage.getId());
    }

    // Same condition for a bare vintage id.
    public static WhereCondition.PropertyCondition e(final long vintageId, final Property property) {
        return new WhereCondition.PropertyCondition(property, "=?", vintageId);
    }

    public static Long f(int row, int col, Cursor cursor) {
        // The two ints are added into one column index, which is read from the cursor's current
        // row without moving it.
        return cursor.getLong(row + col);
    }

    public static String g(String a, String b, String c, String d) {
        return a + b + c + d;
    }
    public static String h(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
    public static String i(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }
    public static StringBuilder j(String prefix, String suffix,
                                  ConfigurableProvider provider, String alg, String keyOid) {
        // alg is registered against prefix + suffix; the returned builder is new and starts with
        // keyOid.
        provider.addAlgorithm(alg, prefix + suffix);
        return new StringBuilder().append(keyOid);
    }
    public static Map k(String key, Map innerMap) {
        // Wraps innerMap as the only value of a read-only one-entry map.
        return MapsKt.mapOf(new Pair<>(key, innerMap));
    }
    public static void l(int id, String shortForm, HashMap lookup, String longForm) {
        // A repeated longForm replaces the Descriptor stored earlier.
        lookup.put(longForm, new Descriptor(id, shortForm));
    }

    public static void m(GroupRecorder target, boolean a, boolean b, boolean c, boolean d) {
        // The four changes are recorded in argument order.
        target.recordChange(a);
        target.recordChange(b);
        target.recordChange(c);
        target.recordChange(d);
    }

    /**
     * Codes 1 to 19, with 19 giving "default"; any other code throws NullPointerException.
     */
    public static String a(int code) {
        if (code == 1) return "us";
        if (code == 2) return "dk";
        if (code == 3) return "de";
        if (code == 4) return "gb";
        if (code == 5) return "mc";
        if (code == 6) return "fr";
        if (code == 7) return "es";
        if (code == 8) return "nl";
        if (code == 9) return "it";
        if (code == 10) return "ca";
        if (code == 11) return "ch";
        if (code == 12) return "be";
        if (code == 13) return "hk";
        if (code == 14) return "ie";
        if (code == 15) return "au";
        if (code == 16) return "sg";
        if (code == 17) return "br";
        if (code == 18) return "se";
        if (code == 19) return "default";
        throw null;
    }

    /**
     * For example, code 2 gives "_bigger"; codes outside 1 to 5 throw.
     */
    public static String b(int code) {
        if (code == 1) return "_normal";
        if (code == 2) return "_bigger";
        if (code == 3) return "_mini";
        if (code == 4) return "_original";
        if (code == 5) return "_reasonably_small";
        throw null;
    }

    public static long c(long x, long y, long z, long w) {
        // For example, c(3, 4, 5, 6) = 12 + 5 + 6 = 23; overflow wraps without error.
        return x * y + z + w;
    }

    public static String n(int code) {
        if (code == 1) return "SHADOW_NONE";
        if (code == 2) return "SHADOW_OUTLINE";
        if (code == 3) return "SHADOW_BACKGROUND";
        throw null;
    }

    public static String o(int code) {
        if (code == 1) return "GET";
        if (code == 2) return "POST";
        if (code == 3) return "PUT";
        if (code == 4) return "DELETE";
        // An unknown code returns the four-letter text "null", not a null reference, as p and q do
        // too.
        return "null";
    }

    public static String p(int code) {
        if (code == 1) return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        if (code == 2) return "DROP_WORK_REQUEST";
        return "null";
    }

    public static String q(int code) {
        if (code == 1) return "REGULAR";
        if (code == 2) return "THREAD_SAFE";
        if (code == 3) return "LINKED";
        return "null";
    }

    public static int r(String value) {
        if (value == null) throw new NullPointerException("Name is null");
        if (value.equals("AUTO")) return 1;
        if (value.equals("TEXT")) return 2;
        if (value.equals("BYTE")) return 3;
        if (value.equals("NUMERIC")) return 4;
        // Reverses the four names above; null throws NullPointerException, and any other name
        // throws IllegalArgumentException whose message ends with that name.
        throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(value));
    }
}
