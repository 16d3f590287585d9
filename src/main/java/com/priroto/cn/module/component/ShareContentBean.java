/*
 * Holds the data for one share action: a webpage URL, title, description, cover and image URLs,
 * and a thumbnail as either raw bytes or a Bitmap. ShareDialog and WeChatShareHelper read it. When
 * thumbBitmap is non-null, the dialog shares that image instead of the webpage. thumbData only
 * serves as the thumbnail of a webpage share.
 */
package com.priroto.cn.module.component;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareContentBean implements Serializable {

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    private String webpageUrl;
    private String title;

    private String description;

    private String coverUrl;

    private String imageUrl;

    /**
     * When null, a webpage share falls back to the launcher icon as its thumbnail.
     */
    private byte[] thumbData;
    /**
     * Setting this switches both dialog buttons from webpage sharing to image sharing.
     */
    private Bitmap thumbBitmap;

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getThumbBitmap() {
        return this.thumbBitmap;
    }
}
