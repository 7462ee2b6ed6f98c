/*
 * Supplies the picked date as a long, with no arguments.
 */
package com.ralvevex.app468.fragments.booking;

public interface PickedDateProvider {
    long pickedDate();
}
