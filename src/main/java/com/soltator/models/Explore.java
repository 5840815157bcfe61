package com.soltator.models;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;

/** An explore block of chapter content; its results are loaded once (callComplete). */
public class Explore extends ChapterContentItemBase {
    public String exploreQuery;
    public int numberOfWines;
    public boolean showAll;
    // Filled by the explore task.
    public transient String url;
    public transient boolean callComplete;
    public transient int recordsMatched;
    public transient List<Vintage> vintages;
    public transient LongSparseArray<PriceAvailabilityResponse.Price> priceMap;
    public transient String currency;
}
