/*
 * A list of ranking entries, returned by getRankings as it is, so possibly null.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class Ranks implements Serializable {
    public List<com.soltator.jsonModels.Rank> rankings;

    public List<com.soltator.jsonModels.Rank> getRankings() {
        return rankings;
    }
}
