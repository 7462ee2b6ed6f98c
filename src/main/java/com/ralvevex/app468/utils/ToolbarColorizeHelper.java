package com.ralvevex.app468.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

/**
 * Paints a toolbar's contents in one colour: title, subtitle, navigation and overflow icons, and
 * the icons of the menu items it holds now.
 */
public class ToolbarColorizeHelper {

    public static void colorizeToolbar(Toolbar toolbar, int color) {
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        colorize(toolbar.getNavigationIcon(), color);
        colorize(toolbar.getOverflowIcon(), color);
        Menu menu = toolbar.getMenu();
        // Only items present now are painted. Items added later keep their own colours.
        for (int i = 0; i < menu.size(); i++) {
            colorize(menu.getItem(i).getIcon(), color);
        }
    }

    private static void colorize(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() keeps the filter from reaching other users of the drawable, and SRC_ATOP
            // keeps the icon's shape and transparency.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
