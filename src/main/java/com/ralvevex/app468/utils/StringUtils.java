package com.ralvevex.app468.utils;

import java.util.List;

public class StringUtils {

    /**
     * Joins the items with the separator and starts a new line after every itemsPerLine items;
     * the separator is dropped at a line break. For example (A, B, C), ", ", 2 gives "A, B\nC".
     */
    public static String concatAndSplitByLines(List<String> items, String separator, int itemsPerLine) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                // itemsPerLine must be positive, since zero throws ArithmeticException here. An
                // empty list gives an empty string.
                builder.append(i % itemsPerLine == 0 ? "\n" : separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
