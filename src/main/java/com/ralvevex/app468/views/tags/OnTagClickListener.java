package com.ralvevex.app468.views.tags;

/**
 * Tag click listener
 *
 */
public interface OnTagClickListener {

    /**
     * Called when a tag has been clicked
     * 
     * @param position clicked tag position in tag list
     * @param tag clicked {@link Tag}
     */
    public void onTagClick(int position, Tag tag);
}
