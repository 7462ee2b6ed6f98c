/*
 * Holds one sub-product of the shop, mapped by Gson from the JSON keys named in the annotations,
 * plus a locally set quantity that has no annotation. price(int) picks a value from the
 * per-currency list, and totalPrice multiplies it by the quantity. The copy constructor and equals
 * both cover every field, quantity included.
 */
package com.ralvevex.app468.models.shop;

import com.ralvevex.app468.models.Price;
import com.ralvevex.app468.models.files.ArtygeekFile;
import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSubProductModel implements Serializable {
    private static final long serialVersionUID = -5873725972076397338L;

	@SerializedName("id")
	private int mId;
	@SerializedName("name")
	private String mName;
	@SerializedName("amount")
	private int mAmount;
	@SerializedName("price")
	private double mPrice;
	@SerializedName("prices")
	private List<Price> mPrices;
	@SerializedName("files")
	private List<ArtygeekFile> mFiles;
	@SerializedName("description")
	private String mDescription;
	@SerializedName("barcode")
	private String mBarcode;
	@SerializedName("categoryProductId")
	private int mCategoryProductId;
	@SerializedName("parentId")
	private int mParentId;

	/**
	 * Only setQuantity and the copy constructor write this; totalPrice multiplies the per-currency
	 * price by it.
	 */
	private int mQuantity;

	/**
	 * Rebuilds both lists with copies made by the Price and ArtygeekFile copy constructors, so
	 * later edits to one model's lists don't reach the other. Both of other's lists must be
	 * non-null, or the loops throw NullPointerException.
	 */
	public ShopSubProductModel(ShopSubProductModel other) {
        mId = other.mId;
        mName = other.mName;
		mAmount = other.mAmount;
		mPrice = other.mPrice;
        mPrices = new ArrayList<>();
		for (Price price : other.mPrices)
            mPrices.add(new Price(price));
        mFiles = new ArrayList<>();
        for (ArtygeekFile file : other.mFiles)
            mFiles.add(new ArtygeekFile(file));
        mDescription = other.mDescription;
        mBarcode = other.mBarcode;
		mCategoryProductId = other.mCategoryProductId;
		mParentId = other.mParentId;
		mQuantity = other.mQuantity;
	}

	public int id() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String name() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	/**
	 * Returns the single "price" value, not an entry from the per-currency list that price(int)
	 * reads.
	 */
	public double purchasedPrice() {
		return mPrice;
	}

	/**
	 * With prices [(currency 2, 10.0), (currency 5, 12.5)]: price(5) gives 12.5, price(-1) gives
	 * 10.0, price(7) gives 0.0 because nothing matches, and an empty list gives 0.0. If several
	 * entries share a currency id, the first one wins.
	 */
	public double price(int currencyId) {
		double result = 0.0d;
        if (!mPrices.isEmpty()) {
			// -1 means no currency chosen: the first price is used
			if (currencyId != -1) {
				for (Price price : mPrices) {
					if (price.currencyId() == currencyId) {
						result = price.value();
						break;
					}
				}
			}else{
				result = mPrices.get(0).value();
			}
        }
		return result;
	}

	/**
	 * For example, price 12.5 and quantity 3 give 37.5; an unmatched currency gives 0.0 whatever
	 * the quantity.
	 */
	public double totalPrice(int currencyId) {
		return price(currencyId) * mQuantity;
	}

	public int serverAmount() {
		return mAmount;
	}

	public int quantity() {
		return mQuantity;
	}

    public List<ArtygeekFile> files() {
        return mFiles;
    }

	/**
	 * The picture is the first file's image name; the result is null when the list is null or
	 * empty.
	 */
	public String productPicture() {
        return mFiles != null && !mFiles.isEmpty() ? mFiles.get(0).imageName() : null;
	}

	public void setQuantity(int quantity) {
		mQuantity = quantity;
	}

	@Override
	public boolean equals(Object anotherObject) {
		if (this == anotherObject)
			return true;
		if (anotherObject == null || getClass() != anotherObject.getClass())
			return false;
		ShopSubProductModel another = (ShopSubProductModel) anotherObject;
		if (mId != another.mId || !Utils.equalsObjects(mName, another.mName) || mAmount != another.mAmount ||
                mPrice != another.mPrice || !Utils.equalsObjectLists(mPrices, another.mPrices) || !Utils.equalsObjectLists(mFiles, another.mFiles) ||
                !Utils.equalsObjects(mDescription, another.mDescription) || !Utils.equalsObjects(mBarcode, another.mBarcode)
				|| mCategoryProductId != another.mCategoryProductId
				|| mParentId != another.mParentId
				|| mQuantity != another.mQuantity) {
            return false;
        }
		return true;
	}

	@Override
	public String toString() {
		return ShopSubProductModel.class.getSimpleName() + ", name<" + mName + ">, price<" + mPrices + ">, quantity<" + mQuantity + ">";
	}
}
