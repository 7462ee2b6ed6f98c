/*
 * Collects the products, payment, delivery and comment of an order into one PurchaseRequestModel,
 * which is created on the first setter call. Each setter returns the builder so calls can be
 * chained, and build returns that same model rather than a copy. saveState and restoreState carry
 * the model through a Bundle. clear drops it, so the next setter starts a fresh request.
 */
package com.ralvevex.app468.models.shop;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseRequestBuilder implements Serializable {

    private static final long serialVersionUID = -6574078858540378862L;

    private static final String PURCHASE_REQUEST_EXTRA = "PURCHASE_REQUEST_EXTRA";
    
    private PurchaseRequestModel mRequest;

    private void lazyInit() {
        if (mRequest == null) {
            mRequest = new PurchaseRequestModel();
        }
    }

    /**
     * Keeps only picked sub-products (quantity above zero), so PurchaseSubProduct never gets a
     * zero amount here. For example, a product whose sub-products have quantities 2 and 0 becomes
     * one entry holding a single sub-product of amount 2.
     */
    public PurchaseRequestBuilder setProducts(List<ShopProductModel> confirmedProducts) {
        lazyInit();
        List<PurchaseProduct> products = new ArrayList<>();
        for (ShopProductModel model : confirmedProducts) {
            List<ShopSubProductModel> subProducts = model.pickedSubproducts();
            List<PurchaseSubProduct> purchaseSubProducts = new ArrayList<>();
            for (ShopSubProductModel subProduct : subProducts) {
                purchaseSubProducts.add(new PurchaseSubProduct(subProduct.id(), subProduct.quantity()));
            }
            products.add(new PurchaseProduct(model.id(), purchaseSubProducts));
        }
        mRequest.setProducts(products);
        return this;
    }

    public PurchaseRequestBuilder setPayment(PurchasePayment payment) {
        lazyInit();
        mRequest.setPayment(payment);
        return this;
    }

    public PurchaseRequestBuilder setDelivery(PurchaseDelivery delivery) {
        lazyInit();
        mRequest.setDelivery(delivery);
        return this;
    }

    public PurchaseRequestBuilder setComment(String comment) {
        lazyInit();
        mRequest.setComment(comment);
        return this;
    }

    /**
     * Returns null if no setter has been called since creation or the last clear.
     */
    public PurchaseRequestModel build() {
        return mRequest;
    }

    public void clear() {
        mRequest = null;
    }

    /**
     * If the Bundle is serialized, PurchasePayment writes only its type, so a request restored
     * from it has no card details.
     */
    public void saveState(Bundle outState) {
        outState.putSerializable(PURCHASE_REQUEST_EXTRA, mRequest);
    }

    /**
     * The stored value can be null, which leaves the builder empty until the next setter call.
     */
    public void restoreState(Bundle savedInstanceState) {
        mRequest = (PurchaseRequestModel) savedInstanceState.getSerializable(PURCHASE_REQUEST_EXTRA);
    }
}
