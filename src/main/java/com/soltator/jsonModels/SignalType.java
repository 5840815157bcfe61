package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A kind of signal the user can send about a wine, and whether it is in use.
 */
public class SignalType implements Serializable {
    public boolean active;
    public Name name;

    public enum Name {
        MFY_WINE_NEG,
        MFY_WINE_POS,
        UGC_REPORT,
        UWP_GRAPE_LOOKUP,
        UWP_GRAPE_TYPE_NEG,
        UWP_REGIONAL_STYLE_NEG,
        UWP_STYLE_LOOKUP,
        UWP_WINE_NEG,
        UWP_WINE_POS,
        UWP_WINE_PRICE,
        UWP_WINE_TYPE,
        // Named by SendSignalWorker's work-name switch
        UWP_GRAPE_TYPE_POS,
        UWP_REGIONAL_STYLE_POS,
        UWP_WINE_REGION_NEG,
        UWP_WINE_REGION_POS,
        UWP_WINE_TYPES,
        WC_WINE_TYPE
    }
}
