/*
 * Carries the branding part of the app configuration as Gson reads it: a template type, a name,
 * image and watermark file names, and a color string. parsedColor turns the color text into an
 * Android color int. The local path methods place the image and watermark names in the app's
 * external files directory.
 */
package com.ralvevex.app468.models.settings;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class AppBrand {

    /**
     * Named values to compare with templateType(); the JSON can hold other numbers, and none of
     * these names cover them.
     */
    public interface Template {
        int DEFAULT = 0;
        int FASHION = 1;
        int RESTAURANT = 2;
        int FLOWERS = 3;
    }

    @SerializedName("templateType")
    private int mTemplateType;
    
    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("imageWatermarkName")
    private String mWatermark;

    @SerializedName("color")
    private String mColor;

    /**
     * Returns null when the color is empty or Color.parseColor rejects it. For example, "#FF0000"
     * gives an int while "red-ish" gives null, so callers must check for null before unboxing.
     */
    public Integer parsedColor() {
        Integer parsedColor = null;
        if (!Utils.isEmpty(mColor)) {
            try {
                parsedColor = Color.parseColor(mColor);
            } catch (Exception e) {
                parsedColor = null;
            }
        }
        return parsedColor;
    }

    /**
     * Files live in the first external files directory returned for the app; the path is built
     * even if the file does not exist, and is the bare name while that directory is unavailable.
     */
    private String getLocalPath(Context context, String imageName) {
        File appFolder = ContextCompat.getExternalFilesDirs(context, null)[0];
        // String.valueOf turns a null name into the text "null", so the path always has a last
        // segment.
        return new File(appFolder, String.valueOf(imageName)).getPath();
    }

    public String imageName() {
        return mImageName;
    }

    public String localImagePath(Context context) {
        return getLocalPath(context, imageName());
    }

    public String watermark() {
        return mWatermark;
    }

    public String localWatermark(Context context) {
        return getLocalPath(context, watermark());
    }

    public int templateType() {
        return mTemplateType;
    }

    @Override
    public String toString() {
        return AppBrand.class.getSimpleName() + ", name<" + mName + ">, imageName<" + mImageName + ">, watermark<" + mWatermark + ">, color<" + mColor + ">, templateType<" + mTemplateType + ">";
    }
}
