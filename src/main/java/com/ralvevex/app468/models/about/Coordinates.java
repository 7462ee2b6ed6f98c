/*
 * Gson model holding a longitude and latitude pair as floats, read-only through its accessors,
 * with both values printed by toString.
 */
package com.ralvevex.app468.models.about;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Coordinates {

    @SerializedName("longitude")
    private float mLongitude;
    @SerializedName("latitude")
    private float mLatitude;
    
    public float longitude() {
        return mLongitude;
    }
    
    public float latitude() {
        return mLatitude;
    }
    
    @Override
    public String toString() {
        return Coordinates.class.getSimpleName()
                + ", longitude<" + mLongitude + ">"
                + ", latitude<" + mLatitude + ">";
    }
}
