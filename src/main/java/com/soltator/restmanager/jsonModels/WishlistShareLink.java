/*
 * The answer to a wishlist share request: a share link, an Error carrying a code, or both as the
 * JSON supplies them. Either one is null when absent.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class WishlistShareLink implements Serializable {
    public com.soltator.restmanager.jsonModels.WishlistShareLink.Error error;
    public String shareLink;

    public com.soltator.restmanager.jsonModels.WishlistShareLink.Error getError() {
        return error;
    }

    public String getShareLink() {
        return shareLink;
    }

    public static class Error implements Serializable {
        public String code;

        public String getCode() {
            return code;
        }
    }
}
