package com.ralvevex.app468.views.tags;

/**
 * When tag delete button is clicked
 */
public interface OnTagDeleteListener {

    /**
     * Delete tag
     * 
     * @param position clicked tag position in tag list
     * @param tag clicked {@link Tag}
     */
    public void onTagDeleted(int position, Tag tag);
}
