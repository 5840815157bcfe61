/*
 * Extends the stored user wine style with two rankings for the user: one in the country and one
 * among friends.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import java.io.Serializable;

public class UserWineStyleBackend extends UserWineStyle {
    public com.soltator.restmanager.vivinomodels.UserWineStyleBackend.MyRankings rankings;

    public static class MyRankings implements Serializable {
        public Ranking country;
        public Ranking friends;
    }
}
