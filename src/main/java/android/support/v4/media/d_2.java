/*
 * Static helpers plus a Task completion listener: a scale curve chosen by strategy, cursor-to-Uri
 * parsing, interned object identifiers, a greenDAO ordered single-result query, builder assembly,
 * provider registration, a composition callback and 1-based code lookups. The lookups b to h throw
 * NullPointerException for codes they do not list, r returns the text "null", and s and t map
 * names to codes.
 */
package android.support.v4.media;

import android.database.Cursor;
import android.net.Uri;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import com.soltator.settings.SettingsFragment2;

import composition.GroupUpdater;
import composition.GroupWriter;

import org.greenrobot.greendao.Property;

import handlers.PicassoRequestHandler;

import kotlin.jvm.functions.Function3;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import org.greenrobot.greendao.query.QueryBuilder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


import uris.UriParser;

public final class d_2 implements OnCompleteListener {

    public static final float a(int strategy, float min, float progress) {
        // Strategy 0 throws NullPointerException.
        if (strategy == 0) {
            throw null;
        }
        int i = strategy - 1;
        if (i == 0) {
            return PicassoRequestHandler.blend(1.0f, min, progress, min);
        }
        if (i == 1) {
            // Falls linearly from 1 to min, e.g. min 0.2 with progress 0.5 gives 1 - 0.8 * 0.5 =
            // 0.6.
            return 1.0f - ((1.0f - min) * progress);
        }
        // Any strategy other than 1 to 3 returns 1.
        if (i != 2) {
            return 1.0f;
        }
        // Falls from 1 to min by progress 0.5 and climbs back to 1 at progress 1; with min 0.2,
        // progress 0.25 and 0.75 both give 0.6, and exactly 0.5 takes the falling branch, giving 1
        // - 1 * 0.8 = 0.2.
        boolean past = progress > 0.5d;
        return past ? ((progress - 0.5f) * (1.0f - min) * 2.0f) + min : 1.0f - ((progress * 2.0f) * (1.0f - min));
    }

    public static Uri i(Cursor cursor, int i, UriParser helper) {
        String raw = cursor.getString(i);
        // Throws NullPointerException for a null helper; the parsing itself goes through the
        // static UriParser.parse.
        helper.getClass();
        return UriParser.parse(raw);
    }

    public static ASN1ObjectIdentifier j(String raw) {
        // The constructor rejects a malformed identifier string with IllegalArgumentException;
        // intern returns a shared canonical instance.
        return new ASN1ObjectIdentifier(raw).intern();
    }

    public static Object k(QueryBuilder builder, String join, Property[] cols, int value) {
        // Only the exact text " DESC", with its leading space, sorts descending; any other value,
        // null included, sorts ascending. The limit is set before unique() fetches the result.
        if (" DESC".equals(join)) builder.orderDesc(cols); else builder.orderAsc(cols);
        builder.limit(value);
        return builder.unique();
    }
    public static String l(Exception e, StringBuilder sb) {
        // Unlike the helpers that append only the message, toString also adds the exception's
        // class name.
        sb.append(e.toString());
        return sb.toString();
    }
    public static String m(String a, String b) {
        return a + b;
    }
    public static String n(StringBuilder sb, int code, String suffix) {
        sb.append(code);
        sb.append(suffix);
        return sb.toString();
    }
    public static StringBuilder o(StringBuilder sb, String part, ConfigurableProvider provider,
                                  String alg, String baseAlg) {
        // part stays appended to the caller's sb, and the whole content of sb becomes the
        // registered key.
        sb.append(part);
        provider.addAlgorithm(sb.toString(), alg);
        return new StringBuilder().append(baseAlg);
    }

    public static void p(int strategy, Function3 action, GroupUpdater iter, GroupWriter writer,
                         int a, int b) {
        // The action runs before the two groups open, a first and then b.
        action.invoke(iter, writer, Integer.valueOf(strategy));
        writer.startGroup(a);
        writer.startGroup(b);
    }

    public static void q(long seconds, StringBuilder sb, String units) {
        // Appends the decimal value and then units; the caller reads the result from sb.
        sb.append((Object) Long.valueOf(seconds));
        sb.append(units);
    }

    public static int b(int level) {
        // Rotates 1, 2, 3 to 3, 1, 2.
        if (level == 1) return 3;
        if (level == 2) return 1;
        if (level == 3) return 2;
        throw null;
    }

    /**
     * c and d pair up: codes 1 and 3 give braces, and codes 2 and 4 give square brackets.
     */
    public static char c(int type) {
        if (type == 1) return '{';
        if (type == 2) return '[';
        if (type == 3) return '{';
        if (type == 4) return '[';
        throw null;
    }

    public static char d(int type) {
        if (type == 1) return '}';
        if (type == 2) return ']';
        if (type == 3) return '}';
        if (type == 4) return ']';
        throw null;
    }

    public static int e(int type) {
        if (type == 1) return 96;
        if (type == 2) return 384;
        if (type == 3) return -1;
        throw null;
    }

    public static long f(int which) {
        // Returns which - 1 for codes 1 to 5.
        if (which == 1) return 0L;
        if (which == 2) return 1L;
        if (which == 3) return 2L;
        if (which == 4) return 3L;
        if (which == 5) return 4L;
        throw null;
    }

    public static String g(int slot) {
        // Each of the five codes returns a fixed identifier string.
        if (slot == 1) return "kA02M000000cozASAQ";
        if (slot == 2) return "kA02M000000cp1aSAA";
        if (slot == 3) return "kA02M000000cp1fSAA";
        if (slot == 4) return "kA02M000000coz0SAA";
        if (slot == 5) return "kA02M000000cox9SAA";
        throw null;
    }

    public static int h(int type) {
        if (type == 1) return 96;
        if (type == 2) return 512;
        if (type == 3) return -1;
        throw null;
    }

    public static String r(int status) {
        if (status == 1) return "OK";
        if (status == 2) return "TRANSIENT_ERROR";
        if (status == 3) return "FATAL_ERROR";
        if (status == 4) return "INVALID_PAYLOAD";
        return "null";
    }

    public static int s(String name) {
        // Names map to 1 to 5; null throws NullPointerException and an unknown name throws
        // IllegalArgumentException ending with that name. t below does the same for its three
        // names.
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("LOGGING_IN")) return 1;
        if (name.equals("QUICK_COMPARE")) return 2;
        if (name.equals("WINELIST_SCANNER")) return 3;
        if (name.equals("NON_MATCH_SCANNING")) return 4;
        if (name.equals("TEMPERATURE_CONTROL")) return 5;
        throw new IllegalArgumentException("No enum constant com.soltator.enums.CustomerServiceArticle.".concat(name));
    }

    public static int t(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("off")) return 1;
        if (name.equals("even_distribution")) return 2;
        if (name.equals("incremental_distribution")) return 3;
        throw new IllegalArgumentException("No enum constant com.soltator.helpers.SmartOrderHelper.SmartOrderOnShopTweakValue.".concat(name));
    }

    @Override
    public void onComplete(Task event) {
        Integer value = SettingsFragment2.selectedValue;
    }
}
