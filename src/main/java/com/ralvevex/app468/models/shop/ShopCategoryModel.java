/*
 * A shop category as Gson reads it, with a read-only id, name and image file name. It implements
 * Serializable.
 */
package com.ralvevex.app468.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopCategoryModel implements Serializable {

    private static final long serialVersionUID = -4373467312907926618L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * The bare file name from the JSON, which can be null.
     */
    public String imageName() {
        return mImageName;
    }

    @Override
    public String toString() {
        return ShopCategoryModel.class.getSimpleName() + " id<" + mId + ">, name<" + mName + ">, imageName<" + mImageName + ">";
    }
}
