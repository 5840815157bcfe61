/*
 * A single score, boxed so it can be null when none is set.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class NetPromoterScoreBasic implements Serializable {
    public Integer score;
}
