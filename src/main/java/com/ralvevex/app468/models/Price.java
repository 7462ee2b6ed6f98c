/*
 * Serializable amount with a currency id that Gson fills by the serialized names. The copy
 * constructor duplicates both fields, and equals compares both exactly.
 */
package com.ralvevex.app468.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Price implements Serializable {
    
    /**
     * A fixed serialVersionUID keeps serialized Prices readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -1486100121952384711L;
    
    @SerializedName("currencyId")
    private int mCurrencyId;
    @SerializedName("value")
    private double mValue;
    
    /**
     * another must not be null; both primitives are copied directly.
     */
    public Price(Price another) {
        mValue = another.mValue;
        mCurrencyId = another.mCurrencyId;
    }

    public double value() {
        return mValue;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean equals = true;
        if (this != anotherObject) {
            if (anotherObject == null || this.getClass() != anotherObject.getClass()) {
                equals = false;
            } else {
                Price another = (Price) anotherObject;
                // Primitive != on the double makes 0.0 and -0.0 equal, while a NaN value matches
                // only the same instance.
                if ((this.mValue != another.mValue) || (this.mCurrencyId != another.mCurrencyId)) {
                    equals  = false;
                }
            }
        }
        return equals;
    }
    
    @Override
    public String toString() {
        return Price.class.getSimpleName()
                + ", value<" + mValue + ">"
                + ", currencyId<" + mCurrencyId + ">";
    }
}
