/*
 * Request body with a single wishlisted flag, which is false when built with the empty
 * constructor.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class WishlistUserVintageBody implements Serializable {
    public boolean wishlisted;

    public WishlistUserVintageBody() {
    }

    public WishlistUserVintageBody(boolean wishlisted) {
        this.wishlisted = wishlisted;
    }
}
