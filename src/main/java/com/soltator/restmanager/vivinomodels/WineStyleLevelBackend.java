/*
 * Extends the stored style level with a nested thresholds object whose only field is an int
 * ratings_count.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import java.io.Serializable;

public class WineStyleLevelBackend extends WineStyleLevel {
    public com.soltator.restmanager.vivinomodels.WineStyleLevelBackend.Thresholds thresholds;

    public static class Thresholds implements Serializable {
        public int ratings_count;
    }
}
