package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

/** A single vintage block of chapter content; the vintage and its price are loaded once. */
public class OneVintage extends ChapterContentItemBase {
    public long vintageId;
    public transient boolean callComplete;
    public transient Vintage vintage;
    public transient CheckoutPriceBackend checkoutPrice;
    public transient String priceAvailabilityType;
}
