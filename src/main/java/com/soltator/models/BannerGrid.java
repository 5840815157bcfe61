package com.soltator.models;

import java.util.List;

/** A grid of banners in chapter content; a banner opens its link. */
public class BannerGrid extends ChapterContentItemBase {
    public List<Banner> banners;

    public static class Banner {
        public String image;
        public String title;
        public String link;
    }
}
