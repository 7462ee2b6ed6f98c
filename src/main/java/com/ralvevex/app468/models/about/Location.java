/*
 * Gson model that pairs an address string with its Coordinates. Both are read-only, and toString
 * nests the coordinates' own text.
 */
package com.ralvevex.app468.models.about;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Location {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("coordinates")
    private Coordinates mCoordinates;
    
    public String address() {
        return mAddress;
    }
    
    public Coordinates coordinates() {
        return mCoordinates;
    }
    
    @Override
    public String toString() {
        return Location.class.getSimpleName()
                + ", address<" + mAddress + ">"
                + ", coordinates<" + mCoordinates + ">";
    }
}
