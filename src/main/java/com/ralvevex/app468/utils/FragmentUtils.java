package com.ralvevex.app468.utils;

import android.support.v4.app.FragmentTransaction;

import com.ralvevex.app468.R;

/**
 * Both helpers return the same transaction for chaining. Call them before add or replace, since
 * the animations apply only to operations added after them.
 */
public class FragmentUtils {

    /**
     * Forward step: the shown fragment comes in from the right, the hidden one leaves to the left.
     */
    public static FragmentTransaction addSlideInAnimation(FragmentTransaction transaction) {
        return transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Backward step: the shown fragment comes in from the left, the hidden one leaves to the right.
     */
    public static FragmentTransaction addSlideOutAnimation(FragmentTransaction transaction) {
        return transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
