/*
 * Independent static helpers with no shared state. They turn integer codes and enum names into
 * each other, and forward to builders, inflaters, maps, DAO registration and algorithm providers.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewConfiguration;

import bindings.Binding;

import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.android.gms.internal.mlkit_vision_common.zzai;
import com.soltator.databasemanager.vivinomodels.DaoMaster;

import common.NetworkUtils;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import indexing.IndexedTarget;

import java.util.HashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

import layout.LayoutBinder;

import node.NodeOps.Setters.Config;
import node.NodeOps.Setters.Options;
import node.NodeOps.Setters.Preferences;
import node.NodeOps.Setters.Settings;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import runtime.StateHolder;
import runtime.StateSource;

import kotlin.Pair;

import com.soltator.databasemanager.vivinomodels.Source;
import values.ValueHolder;

public final class EnumHelpers {

    public static int computeIndexedValue(int first, int second, int third, IndexedTarget indexedTarget, int index) {
        // The three ints are summed with int arithmetic, which wraps on overflow, and passed as
        // the first argument.
        return indexedTarget.valueAt(first + second + third, index);
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater takes its context from parent, but the layout is inflated into root, which
        // may be a different group.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static zzai buildTokenMessage(int value) {
        // A new builder is given one value and then built.
        zzae builder = new zzae();
        builder.zza(value);
        return builder.zzb();
    }

    public static StateHolder createStateHolder(StateSource stateSource, LayoutBinder layoutBinder, Preferences preferences, StateSource secondSource, Source source, Options options, StateSource thirdSource, ValueHolder valueHolder, Settings settings, StateSource fourthSource, ViewConfiguration platformValue, Config config, StateSource heldSource) {
        // The four updates run in argument order. Only the first source then gets finish(), and
        // the returned holder wraps heldSource, which none of the updates touch.
        NetworkUtils.applyUpdate(stateSource, layoutBinder, preferences);
        NetworkUtils.applyUpdate(secondSource, source, options);
        NetworkUtils.applyUpdate(thirdSource, valueHolder, settings);
        NetworkUtils.applyUpdate(fourthSource, platformValue, config);
        stateSource.finish();
        return new StateHolder<>(heldSource);
    }

    public static String appendTwo(StringBuilder builder, Object value, String suffix) {
        // The caller's builder is changed in place, and its whole contents are returned, including
        // any text it held before.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static HashMap singletonMap(Class type, Binding binding) {
        // A fresh mutable HashMap is returned each time, holding the single type-to-binding entry.
        HashMap map = new HashMap();
        map.put(type, binding);
        return map;
    }

    public static Map mapOfPair(String key, String value) {
        // A read-only map is returned that holds the one pair.
        return MapsKt.mapOf(new Pair<>(key, value));
    }

    public static void registerDaoClasses(DaoMaster daoMaster, Class first, Class second, Class third, Class fourth) {
        // The classes are registered in argument order.
        daoMaster.registerDaoClass(first);
        daoMaster.registerDaoClass(second);
        daoMaster.registerDaoClass(third);
        daoMaster.registerDaoClass(fourth);
    }

    public static void addConcatAlgorithm(String prefix, String suffix, ConfigurableProvider configurableProvider, String type, ASN1ObjectIdentifier algorithmKey) {
        // The algorithm value is prefix and suffix joined, so "AB" and "CD" register "ABCD" under
        // type and key.
        configurableProvider.addAlgorithm(type, algorithmKey, prefix + suffix);
    }

    // Maps the codes 1 to 4 onto their stored values.
    public static int mapTypeCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code == 2) {
            return 0;
        }
        if (code == 3) {
            return 3;
        }
        // Codes 2 and 4 swap to 0 and 2, while 1 and 3 keep their value. Any code outside 1 to 4
        // throws NullPointerException through throw null.
        if (code != 4) {
            throw null;
        }
        return 2;
    }

    /**
     * Codes 1 to 4 give fixed names, and any other code returns the four-letter string "null"
     * rather than a null reference.
     */
    public static String getEntityTypeName(int type) {
        if (type == 1) {
            return "URL";
        }
        if (type == 2) {
            return "HASHTAG";
        }
        if (type == 3) {
            return "MENTION";
        }
        if (type == 4) {
            return "CASHTAG";
        }
        return "null";
    }

    /**
     * The match is exact and case-sensitive: L, M, Q and H give 1 to 4. A null name throws
     * NullPointerException, and any other name throws IllegalArgumentException that quotes it.
     */
    public static int errorCorrectionLevelOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("L")) {
            return 1;
        }
        if (name.equals("M")) {
            return 2;
        }
        if (name.equals("Q")) {
            return 3;
        }
        if (!name.equals("H")) {
            throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel."
                    .concat(name));
        }
        return 4;
    }

    /**
     * DEFAULT_APP_CHECK_TOKEN gives 1 and UNKNOWN_APP_CHECK_TOKEN gives 2. Null and unknown names
     * fail in the same way as errorCorrectionLevelOf.
     */
    public static int tokenTypeOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("DEFAULT_APP_CHECK_TOKEN")) {
            return 1;
        }
        if (!name.equals("UNKNOWN_APP_CHECK_TOKEN")) {
            throw new IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                    .concat(name));
        }
        return 2;
    }
}
