/*
 * Serializable value object for one wallpaper: an id, an image link, a category, a sub-category
 * and a collections string. All are set once in the constructor and read through getters, with no
 * setters.
 */
package com.zendedor.basketballwallpapers.Models;

import java.io.Serializable;

/**
 * There is no equals override, so Memory treats two Images as the same favorite only when their
 * Gson JSON text, which covers all five fields, matches.
 */
public class Image implements Serializable {
    private int id;
    private String link;
    private String category;
    private String sub_category;
    private String collections;

    public Image(int id, String link, String category, String sub_category, String collections) {
        this.id = id;
        this.link = link;
        this.category = category;
        this.sub_category = sub_category;
        this.collections = collections;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getCategory() {
        return category;
    }

    public String getSub_category() {
        return sub_category;
    }

    public String getCollections() {
        return collections;
    }
}
