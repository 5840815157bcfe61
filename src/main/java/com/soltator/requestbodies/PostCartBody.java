package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * Body of an add-to-cart request: the price bought at, where it was seen, the vintage and count.
 */
public class PostCartBody implements Serializable {
    public Long price_id;
    public String url;
    public Long seen_vintage_id;
    public int bottle_count;

    public PostCartBody() {
    }

    public PostCartBody(long priceId, String url, Long seenVintageId, int bottleCount) {
        this.price_id = priceId;
        this.url = url;
        this.seen_vintage_id = seenVintageId;
        this.bottle_count = bottleCount;
    }

    // A reorder: the vintage and price of the earlier order, and where it came from as the url
    public PostCartBody(long seenVintageId, long priceId, int bottleCount, String source) {
        this(priceId, source, seenVintageId, bottleCount);
    }
}
