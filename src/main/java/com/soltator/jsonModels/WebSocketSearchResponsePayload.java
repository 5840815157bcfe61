/*
 * The users a web socket search found, as basic user records.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class WebSocketSearchResponsePayload implements Serializable {
    public List<com.soltator.jsonModels.BasicUser> users;
}
