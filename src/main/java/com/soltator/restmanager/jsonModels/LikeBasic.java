/*
 * A like as a record of its id and the user who gave it.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;

public class LikeBasic implements Serializable {
    public long id;
    public UserBackend user;
}
