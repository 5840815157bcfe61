/*
 * Stateless static helpers, each wrapping a short run of calls: integer layout arithmetic,
 * WorkManager Data creation, string and builder assembly, provider algorithm registration, a
 * preference write, error logging, and writing a built statement to a database or a text sink. The
 * lookups a and b turn 1-based codes into fixed values and throw NullPointerException, via throw
 * null, for any code they do not list.
 */
package android.support.v4.media;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.compose.ui.platform.ViewConfiguration;
import androidx.work.Data;

import com.soltator.CoreApplication;

import composition.GroupRecorder;
import composition.GroupUpdater;

import enums.OrdinalArrays;

import app.listeners2.IndexMapper;

import java.io.IOException;
import java.util.HashMap;

import network.NetworkUtils;

import node.UiNode;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import output.TextSink;

import terms.Term;

public final class a_2 {

    /**
     * Division truncates, e.g. c(4, 3, 5, 1) = 12 / 5 + 1 = 3; a remaining of 0 throws
     * ArithmeticException, and a large product can overflow int before the division.
     */
    public static int c(int spanCount, int position, int remaining, int base) {
        return (spanCount * position) / remaining + base;
    }

    /**
     * The sum spanCount + itemPosition goes to getSpanGroupIndex as the adapter position, and side
     * goes as the span count; orientation is then added to the returned group index.
     */
    public static int d(int spanCount, int itemPosition, androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup grid, int side, int orientation) {
        return grid.getSpanGroupIndex(spanCount + itemPosition, side) + orientation;
    }

    public static Data e(HashMap map) {
        Data data = new Data(map);
        // Serializes the new Data once and discards the bytes, so a map the serializer rejects
        // fails here, before the Data is returned.
        Data.toByteArrayInternal(data);
        return data;
    }

    public static GroupUpdater f(GroupRecorder targetBuilder, ViewConfiguration scheduler,
                                 UiNode.Companion.PropertySetter converter, GroupRecorder source) {
        // targetBuilder is filled before it is committed; the returned updater wraps source, not
        // the recorder that was just committed.
        NetworkUtils.set(targetBuilder, scheduler, converter);
        targetBuilder.commit();
        return new GroupUpdater(source);
    }

    public static String g(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    /**
     * Drops offset characters from the front and suffix characters from the end, e.g. h("abcdef",
     * 2, 1) gives "bcd".
     */
    public static String h(String str, int suffix, int offset) {
        return str.substring(offset, str.length() - suffix);
    }

    public static String i(String prefix, int code, String sep, int num, String suffix) {
        return prefix + code + sep + num + suffix;
    }
    public static StringBuilder j(String prefix, int code, String suffix) {
        return new StringBuilder().append(prefix).append(code).append(suffix);
    }
    public static StringBuilder k(ConfigurableProvider provider, String keyOid, String keyAlg,
                                  String certOid, String certAlg) {
        provider.addAlgorithm(keyOid, keyAlg);
        provider.addAlgorithm(certOid, certAlg);
        return new StringBuilder();
    }

    public static Term l(Term first, Term second, Term third) {
        return first.begin().append(second).append(third);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, without
     * reporting any failure.
     */
    public static void m(CoreApplication app, String key, boolean value) {
        SharedPreferences prefs = app.getWinePreferences();
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void n(String message, IOException e, String logTag) {
        // The exception joins the message through its toString, so its class and message are
        // logged but no stack trace.
        Log.e(logTag, message + e);
    }

    // The same for a greenDAO database: runs the built statement.
    public static void o(StringBuilder sb, String prefix, String idPart, org.greenrobot.greendao.database.Database db) {
        sb.append(prefix);
        sb.append(idPart);
        db.execSQL(sb.toString());
    }

    public static void o(StringBuilder sb, String prefix, String idPart, TextSink sink) {
        sb.append(prefix);
        sb.append(idPart);
        sink.write(sb.toString());
    }

    public static int[] _values() {
        return OrdinalArrays.ordinals(10);
    }

    public static String a(int target) {
        if (target == 1) return "events";
        if (target == 2) return "people";
        if (target == 3) return "anonymous_people";
        if (target == 4) return "groups";
        throw null;
    }

    /**
     * Gives (bucket - 1) * 10 for codes 1 to 8, e.g. bucket 3 gives 20; any other code throws.
     */
    public static int b(int bucket) {
        if (bucket == 1) return 0;
        if (bucket == 2) return 10;
        if (bucket == 3) return 20;
        if (bucket == 4) return 30;
        if (bucket == 5) return 40;
        if (bucket == 6) return 50;
        if (bucket == 7) return 60;
        if (bucket == 8) return 70;
        throw null;
    }
}
