/*
 * Holds the shopping cart as a list of product lines and keeps a caller's model and its stored
 * line counting quantity side by side. add and remove locate a line by equals and then adjust both
 * the caller's model and the stored line, while the totals methods sum quantities across lines.
 * The list can be written to and read back from a Bundle so the cart survives state recreation.
 */
package com.ralvevex.app468.models.tools;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCartManager {

    private static final String TAG = MyCartManager.class.getSimpleName();
    private static final String MY_CART_EXTRA = "MY_CART_EXTRA";

    @NonNull private List<ShopProductModel> mCart = new ArrayList<>();

    private void printCart() {
        Logger.v(TAG, "---------- printCart");
        for (ShopProductModel product : mCart) {
            Logger.v(TAG, "" + product);
        }
        Logger.v(TAG, "--------------------");
    }

    // Use this method to find product in cart
    @Nullable
    public ShopProductModel find(@NonNull ShopProductModel searchModel) {
        // Matching uses ShopProductModel.equals, so that method decides which lines count as the
        // same; the stored instance is returned, not the argument.
        for (ShopProductModel model : mCart) {
            if (searchModel.equals(model)) {
                return model;
            }
        }
        return null;
    }

    // Use this to obtain TOTAL quantity for specific product id
    public int getQuantityById(int id) {
        int totalQuantity = 0;
        for (ShopProductModel model : mCart) {
            if (model.id() == id) {
                totalQuantity += model.quantity();
            }
        }
        return totalQuantity;
    }

    /**
     * Expands each product into one entry per unit, all referencing the same object: quantity 3
     * yields three identical references, while quantity 1, 0 or negative yields a single entry.
     */
    public static List<ShopProductModel> regroupProducts(List<ShopProductModel> products) {
        List<ShopProductModel> res = new ArrayList<>();
        for (ShopProductModel productModel : products) {
            int quantity = productModel.quantity();
            if (quantity > 1) {
                for (int i = 0; i < quantity; i++) {
                    res.add(productModel);
                }
            } else {
                res.add(productModel);
            }
        }

        return res;
    }

    /**
     * For a new line, the caller's model is set to 1 and a new ShopProductModel built from it is
     * stored. The caller's quantity is then reset to the sum over all lines with its id, e.g. 2 if
     * another line with that id already holds 1. For an existing line, both objects are
     * incremented separately.
     */
    public void add(@NonNull ShopProductModel productModel) {
        ShopProductModel found = find(productModel);
        if (found == null) {
            productModel.setQuantity(1);
            mCart.add(new ShopProductModel(productModel));
            productModel.setQuantity(getQuantityById(productModel.id()));
        } else {
            productModel.incrementQuantity();
            found.incrementQuantity();
        }
        printCart();
    }

    /**
     * Both the caller's model and the stored line are decremented; the line is dropped at
     * quantity 1 or below.
     */
    public void remove(@NonNull ShopProductModel productModel) {
        ShopProductModel found = find(productModel);
        if (found != null) {
            if (productModel.quantity() <= 1) {
                productModel.setQuantity(0);
                mCart.remove(found);
            } else {
                productModel.decrementQuantity();
                // When the caller passed the stored instance itself, the single decrement above
                // already changed it, and a second would count twice.
                if (found != productModel) {
                    found.decrementQuantity();
                }
            }
        }
    }

    public boolean isEmpty() {
        return mCart.isEmpty();
    }

    public void clear() {
        mCart.clear();
    }

    public int totalQuantity() {
        int totalQuantity = 0;
        for (ShopProductModel model : mCart) {
            totalQuantity += model.quantity();
        }
        return totalQuantity;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the cart directly.
     */
    public List<ShopProductModel> cart() {
        return mCart;
    }

    /**
     * The cast relies on the list being Serializable, as ArrayList is; restoreState replaces the
     * list with whatever is stored under the same key.
     */
    public void saveState(@NonNull Bundle outState) {
        outState.putSerializable(MY_CART_EXTRA, (Serializable) mCart);
    }

    public void restoreState(@NonNull Bundle savedInstanceState) {
        mCart = (List<ShopProductModel>) savedInstanceState.getSerializable(MY_CART_EXTRA);
    }
}
