/*
 * Holds one gallery album read from JSON: id, cover image name, file count and name. It has
 * getters only, so local code cannot change an album after it is parsed.
 */
package com.ralvevex.app468.models.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryAlbum implements Serializable {
    private static final long serialVersionUID = 1184343365738615940L;
    
    @SerializedName("id")
    private int mId;
    
    @SerializedName("imageName")
    private String mImageName;
    
    /**
     * Filled from the "amountOfFiles" key, even though the field and getter call it an item count.
     */
    @SerializedName("amountOfFiles")
    private int mItemsCount;

    @SerializedName("name")
    private String mName;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }
    
    public int itemsCount() {
        return mItemsCount;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        // Prints id, image name and item count, but not the album name.
        StringBuilder builder = new StringBuilder();
        return builder.append(GalleryAlbum.class.getSimpleName())
                .append(", id").append("<").append(mId).append(">")
                .append(", imageName").append("<").append(mImageName).append(">")
                .append(", itemsCount").append("<").append(mItemsCount).append(">")
                .toString();
    }
}
