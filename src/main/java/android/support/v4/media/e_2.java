/*
 * Static helpers that each wrap one small, repeated step: string and StringBuilder assembly, a
 * SharedPreferences write, feeding a listener four values, and binding a Uri into a database
 * statement. Three of them map an int code to a value: a, b and c. No state is kept and the
 * methods do not call each other, so they can be used in any order. Each mapping method accepts
 * only its listed codes; any other value reaches throw null, which raises NullPointerException.
 */
package android.support.v4.media;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import converters.UriConverter;

import org.greenrobot.greendao.database.DatabaseStatement;

import rating.RatingListener;

public final class e_2 {

    /**
     * capacity only sizes the builder's initial buffer and never shows in the text; for example
     * (16, "x", 3, "/", 7) gives "x3/7".
     */
    public static String d(int capacity, String str1, int int1, String str2, int int2) {
        return new StringBuilder(capacity).append(str1).append(int1).append(str2).append(int2).toString();
    }

    /**
     * The text is appended to the caller's builder, so the result begins with whatever that
     * builder already held, and the builder keeps the appended text afterwards.
     */
    public static String e(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return stringBuilder.toString();
    }

    public static String f(Class cls, StringBuilder stringBuilder) {
        stringBuilder.append(cls.getName());
        return stringBuilder.toString();
    }

    public static String g(String str, RatingListener ratingListener, String str2) {
        return str + ratingListener + str2;
    }

    public static StringBuilder h(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * The reason is appended to the caller's builder and the whole text is logged under tag str. A
     * new builder seeded with str2 is then returned for the caller's next message, while the
     * passed builder keeps the logged text.
     */
    public static StringBuilder i(CameraAccessException cameraAccessException, StringBuilder stringBuilder, String str, String str2) {
        stringBuilder.append(cameraAccessException.getReason());
        Log.e(str, stringBuilder.toString());
        return new StringBuilder().append(str2);
    }

    public static StringBuilder j(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder k(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * apply() queues the write to disk and reports no failure, so callers get no result to check.
     */
    public static void l(SharedPreferences sharedPreferences, String str, String str2) {
        sharedPreferences.edit().putString(str, str2).apply();
    }

    public static void m(SharedPreferences sharedPreferences, String str, boolean z) {
        sharedPreferences.edit().putBoolean(str, z).apply();
    }

    /**
     * The four values go to the listener in argument order.
     */
    public static void n(RatingListener ratingListener, String str, String str2, String str3, String str4) {
        ratingListener.addValue(str);
        ratingListener.addValue(str2);
        ratingListener.addValue(str3);
        ratingListener.addValue(str4);
    }

    /**
     * The tag is the third argument, and the message is str followed by str2.
     */
    public static void o(String str, String str2, String str3) {
        Log.e(str3, str + str2);
    }

    /**
     * converter.getClass() serves only as a null check, throwing NullPointerException for a null
     * converter; the conversion itself goes through the static UriConverter.convert. The converted
     * string is bound at position i.
     */
    public static void p(UriConverter converter, Uri uri, DatabaseStatement statement, int i) {
        converter.getClass();
        statement.bindString(i, UriConverter.convert(uri));
    }

    /**
     * Codes 1 and 2 are returned unchanged, so a(2) is 2; a(3) throws NullPointerException.
     */
    public static int a(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        throw null;
    }

    /**
     * Maps codes 1 through 31 to screen or source labels; for example, b(20) gives "Add to cart".
     * Code 27 returns the label "Unknown" rather than failing.
     */
    public static String b(int value) {
        if (value == 1) {
            return "Wine Page - Buy";
        }
        if (value == 2) {
            return "Wine Page - Winery wines";
        }
        if (value == 3) {
            return "Wine Page - Similar wines";
        }
        if (value == 4) {
            return "All Buying Options";
        }
        if (value == 5) {
            return "Similar wines to buy";
        }
        if (value == 6) {
            return "Market";
        }
        if (value == 7) {
            return "Top Lists";
        }
        if (value == 8) {
            return "Merchant Storefront";
        }
        if (value == 9) {
            return "WE results";
        }
        if (value == 10) {
            return "VC Promo page";
        }
        if (value == 11) {
            return "News feed";
        }
        if (value == 12) {
            return "Activity Details";
        }
        if (value == 13) {
            return "My-Wines";
        }
        if (value == 14) {
            return "My Profile";
        }
        if (value == 15) {
            return "Profile Page";
        }
        if (value == 16) {
            return "Wine Page";
        }
        if (value == 17) {
            return "WE Page";
        }
        if (value == 18) {
            return "Top List Page";
        }
        if (value == 19) {
            return "Carts Overview";
        }
        if (value == 20) {
            return "Add to cart";
        }
        if (value == 21) {
            return "Navbar Cart icon";
        }
        if (value == 22) {
            return "All Wines";
        }
        if (value == 23) {
            return "Cart - Upselling";
        }
        if (value == 24) {
            return "Text Search";
        }
        if (value == 25) {
            return "Wine Page - Recommended vintages";
        }
        if (value == 26) {
            return "Today-editorial";
        }
        if (value == 27) {
            return "Unknown";
        }
        if (value == 28) {
            return "Engagement-Card";
        }
        if (value == 29) {
            return "Profile Page - Market Band";
        }
        if (value == 30) {
            return "Wine Adventure Library";
        }
        if (value == 31) {
            return "Shop Alternatives";
        }
        // Reached for 0, negatives and anything above 31.
        throw null;
    }

    /**
     * Codes 1 to 3 map to variant labels; for example, c(3) gives "Version B", and c(4) throws.
     */
    public static String c(int value) {
        if (value == 1) {
            return "Short";
        }
        if (value == 2) {
            return "Version A";
        }
        if (value == 3) {
            return "Version B";
        }
        throw null;
    }
}
