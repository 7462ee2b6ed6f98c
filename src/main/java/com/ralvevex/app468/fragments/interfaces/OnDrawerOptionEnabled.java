/*
 * Query contract whose implementer answers, as a boolean, whether the drawer is enabled.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnDrawerOptionEnabled {
    boolean isDrawerEnabled();
}
