/*
 * Wraps one Ranking, read through getRanking.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;

public class Rankings implements Serializable {
    public com.soltator.jsonModels.Rankings.Ranking ranking;

    public com.soltator.jsonModels.Rankings.Ranking getRanking() {
        return ranking;
    }

    /**
     * A user's current rank, previous rank and a description; both ranks are primitives that read
     * 0 if never assigned.
     */
    public static class Ranking implements Serializable {
        public int rank;
        public String description;
        public UserBackend user;
        public int previous_rank;
    }
}
