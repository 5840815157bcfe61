/*
 * The two outcomes recorded for a net promoter prompt: refused or rated.
 */
package com.soltator.restmanager.jsonModels;

public enum NetPromoterType {
    refused,
    rated;
}
