/*
 * Read-only result of an upload: the stored file name and its thumbnail name, both filled from
 * JSON.
 */
package com.ralvevex.app468.models.files;

import com.google.gson.annotations.SerializedName;

public class UploadedFileModel {

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    public String fileName() {
        return mFileName;
    }

    public String thumbnail() {
        return mThumbnail;
    }
}
