/*
 * A shop product read by Gson, plus a cart quantity and per-sub-product quantities that the user
 * picks. Prices are kept per currency. price looks up one currency, and totalPrice adds the
 * sub-products' totals for that currency. pickedSubproducts keeps the sub-products with a quantity
 * above zero, and PurchaseRequestBuilder turns those into order lines.
 */
package com.ralvevex.app468.models.shop;

import com.ralvevex.app468.models.Price;
import com.ralvevex.app468.models.files.ArtygeekFile;
import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopProductModel implements Serializable {

    private static final long serialVersionUID = 4723422511037459530L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    /**
     * Read by purchasedPrice; it is separate from the per-currency list that price(currencyId)
     * uses.
     */
    @SerializedName("price")
    private double mPrice;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("barcode")
    private String mBarcode;

    @SerializedName("categoryProductId")
    private int mCategoryProductId;

    @SerializedName("files")
    private List<ArtygeekFile> mFiles;

    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubproducts;

    @SerializedName("isOutOfStock")
    private boolean mIsOutOfStock;

    /**
     * Cart count changed through setQuantity, incrementQuantity and decrementQuantity; nothing in
     * this class keeps it within a range.
     */
    private int mQuantity;

    /**
     * The source's prices, files and sub-products lists must not be null, since each is iterated.
     * The copy gets new lists of newly constructed elements, so setting a sub-product quantity on
     * the copy leaves the source's objects unchanged.
     */
    public ShopProductModel(ShopProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mPrice = another.mPrice;
        mPrices = new ArrayList<>();
        for (Price price : another.mPrices) {
            mPrices.add(new Price(price));
        }
        mDescription = another.mDescription;
        mBarcode = another.mBarcode;
        mCategoryProductId = another.mCategoryProductId;
        mFiles = new ArrayList<>();
        for (ArtygeekFile artygeekFile : another.mFiles) {
            mFiles.add(new ArtygeekFile(artygeekFile));
        }
        mSubproducts = new ArrayList<>();
        for (ShopSubProductModel shopSubproductModel : another.mSubproducts) {
            mSubproducts.add(new ShopSubProductModel(shopSubproductModel));
        }
        mIsOutOfStock = another.mIsOutOfStock;
        mQuantity = another.mQuantity;
    }

    /**
     * Sets every sub-product quantity to 0 and leaves a null or empty list alone; the product's
     * own quantity is not touched.
     */
    public void clearSubProductsQuantities() {
        if (mSubproducts == null || mSubproducts.isEmpty()) {
            return;
        }
        for (ShopSubProductModel model : mSubproducts) {
            model.setQuantity(0);
        }
    }

    public void setId(int id) {
        mId = id;
    }

    public int id() {
        return mId;
    }

    public void setName(String name) {
        mName = name;
    }

    public String name() {
        return mName;
    }

    public double purchasedPrice() {
        return mPrice;
    }

    public List<Price> prices() {
        return mPrices;
    }

    /**
     * Returns 0 when there are no prices or none matches, and -1 takes the first price whatever
     * its currency. For example, with prices [currency 1: 10.0, currency 2: 12.5], price(2) is
     * 12.5, price(-1) is 10.0 and price(3) is 0.
     */
    public double price(int currencyId) {
        double price = 0d;
        if (mPrices.isEmpty()) {
            return price;
        }
        if (currencyId != -1) {
            for (Price productPrice : mPrices) {
                if (productPrice.currencyId() == currencyId) {
                    price = productPrice.value();
                    // The first match wins, so any later entry for the same currency is ignored.
                    break;
                }
            }
        }
        else {
            price = mPrices.get(0).value();
        }
        return price;
    }

    /**
     * Adds each sub-product's totalPrice for the same currency to the base price, without
     * multiplying by the product's own quantity. For example, a base of 10 plus sub-product totals
     * of 4 and 0 gives 14.
     */
    public double totalPrice(int currencyId) {
        double totalPrice = price(currencyId);
        if (mSubproducts != null && !mSubproducts.isEmpty()) {
            for (ShopSubProductModel subProductModel : mSubproducts) {
                totalPrice += subProductModel.totalPrice(currencyId);
            }
        }
        return totalPrice;
    }

    public String description() {
        return mDescription;
    }

    public String productPicture() {
        // The first file serves as the picture; the result is null when there are no files.
        return mFiles != null && !mFiles.isEmpty() ? mFiles.get(0).imageName() : null;
    }

    public List<ArtygeekFile> files() {
        return mFiles;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void incrementQuantity() {
        mQuantity++;
    }

    public void decrementQuantity() {
        mQuantity--;
    }

    public int quantity() {
        return mQuantity;
    }

    /**
     * Returns the same sub-product objects in list order, not copies, and the list must not be
     * null. An empty result means nothing was picked.
     */
    public List<ShopSubProductModel> pickedSubproducts() {
        List<ShopSubProductModel> picked = new ArrayList<>();
        for (ShopSubProductModel subProductModel : mSubproducts) {
            if (subProductModel.quantity() > 0) {
                picked.add(subProductModel);
            }
        }
        return picked;
    }

    public List<ShopSubProductModel> subproducts() {
        return mSubproducts;
    }

    public void setSubproducts(List<ShopSubProductModel> subproducts) {
        mSubproducts = subproducts;
    }

    public boolean isOutOfStock() {
        return mIsOutOfStock;
    }

    /**
     * Quantity and sub-product quantities are compared too, so the same product with a different
     * cart count is not equal.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) return true;
        if (anotherObject == null || getClass() != anotherObject.getClass()) return false;
        ShopProductModel another = (ShopProductModel) anotherObject;
        
        if (mId != another.mId) return false;
        if (!Utils.equalsObjects(mName, another.mName)) return false;
        if (mPrice != another.mPrice) return false;
        if (!Utils.equalsObjectLists(mPrices, another.mPrices)) return false;
        if (!Utils.equalsObjects(mDescription, another.mDescription)) return false;
        if (!Utils.equalsObjects(mBarcode, another.mBarcode)) return false;
        if (mCategoryProductId != another.mCategoryProductId) return false;
        if (!Utils.equalsObjectLists(mFiles, another.mFiles)) return false;
        if (!Utils.equalsObjectLists(mSubproducts, another.mSubproducts)) return false;
        if (mIsOutOfStock != another.mIsOutOfStock) return false;
        if (mQuantity != another.mQuantity) return false;
        
        return true;
    }

    @Override
    public String toString() {
        // Prints only sub-products with quantity above zero, each followed by ", ". For example,
        // two picked entries give [A, B, ], and a null or empty list gives [].
        StringBuilder subProducts = new StringBuilder();
        subProducts.append("[");
        if (mSubproducts != null && !mSubproducts.isEmpty()) {
            for (ShopSubProductModel subproductModel : mSubproducts) {
                if (subproductModel.quantity() > 0) {
                    subProducts.append(subproductModel.toString()).append(", ");
                }
            }
        }
        subProducts.append("]");
        return ShopProductModel.class.getSimpleName() + " id<" + mId + ">, name<" + mName + ">, price<" + mPrices + ">, quantity<" + mQuantity + ">, subproducts<" + subProducts.toString() + ">";
    }

}
