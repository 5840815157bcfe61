/*
 * The action a banner reports; click is its only constant.
 */
package com.soltator.jsonModels;

public enum BannerAction {
    click;
}
