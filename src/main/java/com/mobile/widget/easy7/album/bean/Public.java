package com.mobile.widget.easy7.album.bean;

/**
 * One cell of the album grid: the picture shown for a file.
 */
public class Public {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
