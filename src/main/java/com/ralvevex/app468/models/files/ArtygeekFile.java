/*
 * Value object naming an image and, optionally, a video, read from JSON. In code it is built only
 * by copying another instance, because the sole constructor takes an ArtygeekFile. equals and
 * hashCode both use the two names, so instances behave as keys in hash-based collections.
 */
package com.ralvevex.app468.models.files;

import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtygeekFile implements Serializable {
    private static final long serialVersionUID = 543675181758287051L;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    /**
     * The argument must not be null, or this throws NullPointerException. The String references
     * are shared, which is harmless because String is immutable.
     */
    public ArtygeekFile(ArtygeekFile another) {
        mImageName = another.mImageName;
        mVideoName = another.mVideoName;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    public boolean isVideo() {
        // Checks only for null, so an empty video name still counts as a video.
        return mVideoName != null;
    }

    /**
     * Equal when both names match, with null matching null; never equal to null. The runtime class
     * must match exactly, so a subclass never equals a base instance.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject)
            return true;
        if (anotherObject == null || getClass() != anotherObject.getClass())
            return false;
        ArtygeekFile another = (ArtygeekFile) anotherObject;
        boolean imageNameEquals = Utils.equalsObjects(mImageName, another.mImageName);
        boolean videoNameEquals = Utils.equalsObjects(mVideoName, another.mVideoName);
        return imageNameEquals && videoNameEquals;
    }

    @Override
    public int hashCode() {
        // The image hash times 31 plus the video hash, with null counting as 0, so two null names
        // give 0. Equal objects always get equal hashes because equals compares the same two
        // fields.
        return 31 * (mImageName == null ? 0 : mImageName.hashCode())
                + (mVideoName == null ? 0 : mVideoName.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(ArtygeekFile.class.getSimpleName())
                .append("imageName").append("<").append(mImageName).append(">")
                .append(", videoName").append("<").append(mVideoName).append(">")
                .toString();
    }
}
