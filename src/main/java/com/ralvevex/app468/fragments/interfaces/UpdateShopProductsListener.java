/*
 * Asks the implementer, with no arguments, to refresh the shop products.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface UpdateShopProductsListener {
    void updateShopProducts();
}
