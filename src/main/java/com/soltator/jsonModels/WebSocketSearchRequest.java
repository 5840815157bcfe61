/*
 * A search request sent over a web socket: a request id and its payload.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequest implements Serializable {
    public String id;
    public com.soltator.jsonModels.WebSocketSearchRequestPayload payload;

    public WebSocketSearchRequest() {
    }
}
