/*
 * Pairs the action a banner reports with the payload sent along with it.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Banner implements Serializable {
    public com.soltator.jsonModels.BannerAction action;
    public com.soltator.jsonModels.BannerPayload payload;
}
