/*
 * A comment as a plain record of when it was made, its id, its text and its author.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;

public class CommentBasic implements Serializable {
    public java.util.Date created_at;
    public long id;
    public String text;
    public UserBackend user;
}
