/*
 * The search text, with a limit and an offset for paging through results.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequestPayload implements Serializable {
    public int limit;
    public int offset;
    public String search;

    public WebSocketSearchRequestPayload() {
    }
}
