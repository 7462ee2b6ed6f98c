/*
 * Immutable value that pairs an optional icon id, a text id and an optional click Runnable, all
 * fixed at construction.
 */
package com.ralvevex.app468.models;

import android.support.annotation.Nullable;

public class DrawerItem {

    /**
     * Integer rather than int, so null can mean no icon.
     */
    private final Integer mIconId;
    private final int mTextId;
    private final Runnable mOnClickedListener;

    public DrawerItem(@Nullable Integer iconId, int textId, @Nullable Runnable onClickedListener) {
        mIconId = iconId;
        mTextId = textId;
        mOnClickedListener = onClickedListener;
    }

    public Integer iconId() {
        return mIconId;
    }

    public int textId() {
        return mTextId;
    }

    public Runnable onClickListener() {
        return mOnClickedListener;
    }
}
