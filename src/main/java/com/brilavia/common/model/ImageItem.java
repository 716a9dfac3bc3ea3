/*
 * Immutable pair built by the XML reader from each wallpaper tag's attributes; either value is
 * null when its attribute is missing.
 */
package com.brilavia.common.model;

/**
 * One wallpaper of the downloaded list.
 */
public class ImageItem {
    private final String category;
    private final String url;

    public ImageItem(String category, String url) {
        this.category = category;
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }
}
