/*
 * Static helpers for hash combining, greenDAO queries and SQL, string assembly, Kotlin parameter
 * null checks, writing a set's size to a Parcel, and four int lookup tables. The methods share no
 * state and do not call each other. Each lookup table accepts only its listed codes; any other
 * value reaches throw null and raises NullPointerException.
 */
package android.support.v4.media;

import android.os.Parcel;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.soltator.CoreApplication;

import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.greendao.database.Database;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import org.greenrobot.greendao.Property;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 {

    /**
     * Performs one step of a running hash. Integer.hashCode(n) is n itself, so count 5, seed 0 and
     * factor 31 give (5 + 0) * 31 = 155. Overflow wraps silently under int arithmetic.
     */
    public static int e(int count, int seed, int factor) {
        return (Integer.hashCode(count) + seed) * factor;
    }

    /**
     * Performs the same combine step for a string; a null s throws NullPointerException.
     */
    public static int f(String s, int seed, int factor) {
        return (s.hashCode() + seed) * factor;
    }

    /**
     * Builds the condition column = current user id. The id is read when this runs, so a condition
     * kept across a user change still holds the old id.
     */
    public static WhereCondition.PropertyCondition g(Property columnProperty) {
        return new WhereCondition.PropertyCondition(columnProperty, "=?", CoreApplication.getCurrentUserId());
    }

    /**
     * The operation's name, i and list are passed to zzh.zzh before the read. Element i2 is then
     * returned, and List.get throws IndexOutOfBoundsException when i2 is out of range.
     */
    public static Object h(zzbl operation, int i, List list, int i2) {
        zzh.zzh(operation.name(), i, list);
        return list.get(i2);
    }

    public static String i(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static String j(String str, long j) {
        return str + j;
    }

    public static String k(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Logs the message first, then returns a new builder seeded with suffix for the next message.
     */
    public static StringBuilder l(String tag, String message, String suffix) {
        Log.e(tag, message);
        return new StringBuilder().append(suffix);
    }

    /**
     * Runs builder + part1 + part2 as one SQL statement. The passed builder keeps that text, and
     * the returned builder starts the next statement with suffix.
     */
    public static StringBuilder m(StringBuilder builder, String part1, String part2, Database handler, String suffix) {
        builder.append(part1);
        builder.append(part2);
        handler.execSQL(builder.toString());
        return new StringBuilder().append(suffix);
    }

    /**
     * The assembled builder text is registered as the value under the key message. An empty
     * builder is returned for the next entry.
     */
    public static StringBuilder n(StringBuilder builder, String alg, String part, ConfigurableProvider provider, String message) {
        builder.append(alg);
        builder.append(part);
        provider.addAlgorithm(message, builder.toString());
        return new StringBuilder();
    }

    /**
     * The size is written before the caller iterates and writes the elements, so a reader gets the
     * count first. The set must not change between this call and the iteration, or the count will
     * not match the elements written.
     */
    public static Iterator o(Set collection, Parcel parcel) {
        parcel.writeInt(collection.size());
        return collection.iterator();
    }

    /**
     * Each pair is a value followed by its parameter name. The first null value throws with that
     * name, and the checks after it do not run.
     */
    public static void p(String message1, String arg1, String message2, String arg2, String message3, String arg3) {
        Intrinsics.checkNotNullParameter(message1, arg1);
        Intrinsics.checkNotNullParameter(message2, arg2);
        Intrinsics.checkNotNullParameter(message3, arg3);
    }

    /**
     * Codes 18–25 and 44–48 give true, while 1–17 and 26–43 give false; for example, a(20) is true
     * and a(26) is false.
     */
    public static boolean a(int flag) {
        if (flag == 1) return false;
        if (flag == 2) return false;
        if (flag == 3) return false;
        if (flag == 4) return false;
        if (flag == 5) return false;
        if (flag == 6) return false;
        if (flag == 7) return false;
        if (flag == 8) return false;
        if (flag == 9) return false;
        if (flag == 10) return false;
        if (flag == 11) return false;
        if (flag == 12) return false;
        if (flag == 13) return false;
        if (flag == 14) return false;
        if (flag == 15) return false;
        if (flag == 16) return false;
        if (flag == 17) return false;
        if (flag == 18) return true;
        if (flag == 19) return true;
        if (flag == 20) return true;
        if (flag == 21) return true;
        if (flag == 22) return true;
        if (flag == 23) return true;
        if (flag == 24) return true;
        if (flag == 25) return true;
        if (flag == 26) return false;
        if (flag == 27) return false;
        if (flag == 28) return false;
        if (flag == 29) return false;
        if (flag == 30) return false;
        if (flag == 31) return false;
        if (flag == 32) return false;
        if (flag == 33) return false;
        if (flag == 34) return false;
        if (flag == 35) return false;
        if (flag == 36) return false;
        if (flag == 37) return false;
        if (flag == 38) return false;
        if (flag == 39) return false;
        if (flag == 40) return false;
        if (flag == 41) return false;
        if (flag == 42) return false;
        if (flag == 43) return false;
        if (flag == 44) return true;
        if (flag == 45) return true;
        if (flag == 46) return true;
        if (flag == 47) return true;
        if (flag == 48) return true;
        throw null;
    }

    /**
     * Maps 1 to 1, 2 to 2 and 3 to 4, so each result is a distinct power of two; b(3) is 4.
     */
    public static int b(int input) {
        if (input == 1) return 1;
        if (input == 2) return 2;
        if (input == 3) return 4;
        throw null;
    }

    /**
     * Codes 2 to 4 give true, and codes 1 and 5 give false.
     */
    public static boolean c(int code) {
        if (code == 1) return false;
        if (code == 2) return true;
        if (code == 3) return true;
        if (code == 4) return true;
        if (code == 5) return false;
        throw null;
    }

    /**
     * Maps codes 2 to 5 to field-type names; for example, d(4) gives "textarea". Codes outside 1
     * to 5 throw.
     */
    public static String d(int type) {
        if (type == 1) return "";
        if (type == 2) return "string";
        if (type == 3) return "email";
        if (type == 4) return "textarea";
        if (type == 5) return "picklist";
        throw null;
    }
}
