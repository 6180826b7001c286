/*
 * Mutable holder for one channel's id, title, image and url; nothing is checked, so a field never
 * set stays 0 or null, and each setter simply replaces the earlier value.
 */
package com.app.canraytv.Model;

/**
 * Holds one channel entry as parsed by ChannelActivity.
 */
public class ChannelModel {
    private int id;
    private String title, image, url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
