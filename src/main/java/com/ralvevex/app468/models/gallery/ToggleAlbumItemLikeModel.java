/*
 * Outgoing body carrying one album item id, fixed at construction.
 */
package com.ralvevex.app468.models.gallery;

import com.google.gson.annotations.SerializedName;

public class ToggleAlbumItemLikeModel {
    /**
     * Gson writes this field under the key exactly as spelled, "ablumFileId"; changing the key
     * changes the JSON sent.
     */
    @SerializedName("ablumFileId")
    private int mAlbumItemId;

    public ToggleAlbumItemLikeModel(int albumItemId) {
        mAlbumItemId = albumItemId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(ToggleAlbumItemLikeModel.class.getSimpleName())
                .append(", mAlbumItemId").append("<").append(mAlbumItemId).append(">")
                .toString();
    }
}
