package com.soltator.models;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Set;

/** One vintage row of an explore block's results, with the block's prices and reviews. */
public class ExploreShowDetail extends ChapterContentItemBase {
    public Vintage vintage;
    public LongSparseArray<PriceAvailabilityResponse.Price> priceMap;
    public String currency;
    public String url;
    public int recordsMatched;
    // Reviews by vintage id, and the vintage ids whose reviews failed to load.
    public LongSparseArray<Review> reviewMap;
    public Set<Long> failedReviews;
    // Set on the last row only.
    public boolean showAll;
}
