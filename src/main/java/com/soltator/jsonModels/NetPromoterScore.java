/*
 * A net promoter survey: its question, a list of answer strings and the last score given.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class NetPromoterScore implements Serializable {
    public List<String> answers;
    public com.soltator.jsonModels.NetPromoterScoreBasic last_score;
    public String question;
}
