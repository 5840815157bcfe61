/*
 * Holds one USERS_FB_FRIENDS row in memory as nullable fields with plain getters and setters,
 * which UsersFbFriendsDao fills and reads. It keeps no DAO session, so it has no update or refresh
 * methods of its own. UsersFbFriendsDao never reads or writes the two extra fields at the end, so
 * their values are lost whenever an instance is reloaded from the table.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

/**
 * Row of table USERS_FB_FRIENDS.
 */
public class UsersFbFriends {

    /**
     * The primary key. It stays null until an insert stores the assigned row id here.
     */
    private Long id;
    private String alias;
    private Long friend_soltatorId;
    private Boolean is_following;
    private Integer no_of_followers;
    /**
     * The DAO stores this as the constant's name text. Renaming a RequestStatusType constant
     * therefore makes existing rows fail to load.
     */
    private RequestStatusType request_status;
    private Long user_id;
    /**
     * Stored by constant name in the same way as request_status.
     */
    private UserVisibility visibility;
    private Boolean featured;
    private String icon_url;
    private Integer wine_rating;

    /**
     * Leaves every field null and screen at 0. The DAO's readEntity uses the full constructor
     * instead.
     */
    public UsersFbFriends() {
    }

    public UsersFbFriends(Long id) {
        this.id = id;
    }

    /**
     * The argument order follows the table's column order, which the DAO's readEntity relies on
     * when it calls this constructor.
     */
    public UsersFbFriends(Long id, String alias, Long friend_soltatorId, Boolean is_following, Integer no_of_followers, RequestStatusType request_status, Long user_id, UserVisibility visibility, Boolean featured, String icon_url, Integer wine_rating) {
        this.id = id;
        this.alias = alias;
        this.friend_soltatorId = friend_soltatorId;
        this.is_following = is_following;
        this.no_of_followers = no_of_followers;
        this.request_status = request_status;
        this.user_id = user_id;
        this.visibility = visibility;
        this.featured = featured;
        this.icon_url = icon_url;
        this.wine_rating = wine_rating;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public Boolean getIs_following() {
        return is_following;
    }

    public void setIs_following(Boolean is_following) {
        this.is_following = is_following;
    }

    public Integer getNo_of_followers() {
        return no_of_followers;
    }

    public void setNo_of_followers(Integer no_of_followers) {
        this.no_of_followers = no_of_followers;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public Integer getWine_rating() {
        return wine_rating;
    }

    public void setWine_rating(Integer wine_rating) {
        this.wine_rating = wine_rating;
    }

    // Screen state of the find-friends lists; set by the list handlers, not stored in the table.
    private Boolean follower_request_status;
    /**
     * A primitive int, so unlike the nullable fields above it reads 0 until setScreen is called.
     */
    private int screen;

    public void setFollower_request_status(Boolean follower_request_status) {
        this.follower_request_status = follower_request_status;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }
}
