package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import app.feed.ViewTypeAdapter;

/** A top story of the friends feed: its kind and the activities it groups, newest first. */
public class TopStory implements Serializable, ViewTypeAdapter.Identifiable {
    public List<Item> activityItems;
    public Type type;

    /** The kinds of story; each has its renderer in the top stories row. */
    public enum Type {
        RATED_SAME_WINE,
        CRAZY,
        DEFAULT
    }

    /** One activity of a story. */
    public static class Item implements Serializable {
        public Long id;
        public Date created_at;
        public String title;
        public String image;

        public Date getCreated_at() {
            return created_at;
        }
    }

    @Override
    public long getItemId() {
        return activityItems == null || activityItems.isEmpty() || activityItems.get(0).id == null ? 0 : activityItems.get(0).id;
    }
}
