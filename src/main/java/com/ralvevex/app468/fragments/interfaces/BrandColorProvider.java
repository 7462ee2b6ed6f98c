/*
 * Supplies the brand colour to a caller as a single int value.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface BrandColorProvider {
    int provideBrandColor();
}
