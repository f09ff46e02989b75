/*
 * A plain holder for one item's image string, read and written through its accessors.
 */
package com.sollerel.homefloor.activity;

public class ItemModel {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
