/*
 * Asks the implementer, with no arguments, to refresh the cart products.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface UpdateCartProductsListener {
    void updateCartProducts();
}
