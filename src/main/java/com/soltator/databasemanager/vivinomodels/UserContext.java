/*
 * Holds one USER_CONTEXT row, an id and a nullable like_id, as a plain object with no session or
 * relation logic. UserContextDao reads and writes it.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table USER_CONTEXT.
 */
public class UserContext {

    private Long id;
    private Long like_id;

    public UserContext() {
    }

    public UserContext(Long id) {
        this.id = id;
    }

    public UserContext(Long id, Long like_id) {
        this.id = id;
        this.like_id = like_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLike_id() {
        return like_id;
    }

    public void setLike_id(Long like_id) {
        this.like_id = like_id;
    }
}
