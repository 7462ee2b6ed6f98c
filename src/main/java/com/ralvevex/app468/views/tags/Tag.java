package com.ralvevex.app468.views.tags;

/**
 * A tag as reported to OnTagClickListener and OnTagDeleteListener: the text it shows.
 */
public class Tag {

    private final String mText;

    /**
     * The text is kept exactly as given; null is not checked.
     */
    public Tag(String text) {
        mText = text;
    }

    public String text() {
        return mText;
    }
}
