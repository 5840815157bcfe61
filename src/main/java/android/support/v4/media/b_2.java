/*
 * Stateless static helpers: a name-to-code lookup with its inverse b, JSON parsing with Gson,
 * price formatting, string and builder assembly, provider registration, a composition callback,
 * Parcel writes and statement output. The method a searches through b, so the two must agree on
 * the codes 1 to 4.
 */
package android.support.v4.media;

import android.os.Parcel;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import com.google.gson.Gson;
import com.soltator.views.TextUtils;

import composition.GroupRecorder;
import composition.GroupUpdater;

import enums.OrdinalArrays;

import java.io.IOException;
import java.util.Currency;

import kotlin.jvm.functions.Function3;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import output.TextSink;

import app.settings.AppSettings;

public final class b_2 {

    /**
     * Returns the first code whose b name equals value, e.g. "browser" gives 2; an unmatched or
     * null value falls back to 4, which b maps to "error".
     */
    public static int a(String value) {
        for (int i : OrdinalArrays.ordinals(4)) {
            if (b(i).equals(value)) {
                return i;
            }
        }
        return 4;
    }

    public static Object d(Class c, String json) {
        // Parses the JSON text into the given class with a new Gson instance.
        return new Gson().fromJson(json, c);
    }

    public static String e(double price, Currency currency) {
        // The price format is read from the AppSettings singleton on every call.
        return TextUtils.avgPriceFormatter(price, currency, AppSettings.getInstance().getPriceFormat());
    }

    public static String f(IOException e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }
    public static String g(String prefix, int code) {
        return prefix + code;
    }
    public static String h(String prefix, int code, String suffix) {
        return prefix + code + suffix;
    }
    public static String i(String a, String b, String c, int d, String e) {
        return a + b + c + d + e;
    }
    public static String j(StringBuilder sb, int code, char ch) {
        sb.append(code);
        sb.append(ch);
        return sb.toString();
    }
    public static String k(StringBuilder sb, String str, char ch) {
        sb.append(str);
        sb.append(ch);
        return sb.toString();
    }
    /**
     * alg, params and oid are passed to addAlgorithm in that order; the returned builder is new
     * and starts with keyAlg.
     */
    public static StringBuilder l(ConfigurableProvider provider, String alg, ASN1ObjectIdentifier params,
                                  String oid, String keyAlg) {
        provider.addAlgorithm(alg, params, oid);
        return new StringBuilder().append(keyAlg);
    }

    public static void m(int bucket, Function3 mapper, GroupUpdater item, GroupRecorder sink,
                         int count, int total) {
        // The mapper runs before the two groups open, count first and then total.
        mapper.invoke(item, sink, Integer.valueOf(bucket));
        sink.startGroup(count);
        sink.startGroup(total);
    }

    public static void n(Parcel parcel, int index, Integer value) {
        // A reader must take the two ints back in this order; a null value throws
        // NullPointerException on unboxing.
        parcel.writeInt(index);
        parcel.writeInt(value);
    }

    // The same for a greenDAO database: runs the joined statement.
    public static void o(String a, String b, String c, org.greenrobot.greendao.database.Database db) {
        db.execSQL(a + b + c);
    }

    public static void o(String a, String b, String c, TextSink sink) {
        sink.write(a + b + c);
    }

    /**
     * Only codes 1 to 4 are mapped; any other code throws NullPointerException.
     */
    public static String b(int code) {
        if (code == 1) return "homescreen";
        if (code == 2) return "browser";
        if (code == 3) return "deeplink";
        if (code == 4) return "error";
        throw null;
    }

    public static int c(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
