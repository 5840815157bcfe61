/*
 * A match percentage, boxed so it may be null, and a status string.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class MatchPercentageBackend implements Serializable {
    public Float matchPercentage;
    public String status;
}
