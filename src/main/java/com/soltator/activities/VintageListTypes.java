package com.soltator.activities;

/** Which list of vintages a vintage list screen shows ("arg_vintage_detail_type"). */
public final class VintageListTypes {

    public enum Type {
        TYPE_LOG_OTHER_VINTAGES,
        TYPE_LOG_WISHLIST_OTHER
    }

    private VintageListTypes() {
    }
}
