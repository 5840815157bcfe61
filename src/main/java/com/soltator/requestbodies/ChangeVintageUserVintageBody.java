/*
 * Request body holding one vintage id; the empty constructor leaves it null.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class ChangeVintageUserVintageBody implements Serializable {
    public Long vintage_id;

    public ChangeVintageUserVintageBody() {
    }

    public ChangeVintageUserVintageBody(Long vintageId) {
        this.vintage_id = vintageId;
    }
}
