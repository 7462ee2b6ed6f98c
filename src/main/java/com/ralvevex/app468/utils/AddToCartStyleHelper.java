package com.ralvevex.app468.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;

/**
 * Brand styling of the add-to-cart button: a brand-bordered button that fills with the brand
 * colour while pressed, with text and icon in the brand colour that turn white while pressed.
 */
public class AddToCartStyleHelper {

    /**
     * Border width in raw pixels, not scaled by screen density.
     */
    private static final int STROKE_WIDTH_PX = 3;

    public static Drawable addButtonBackground(Resources resources, BrandColorProvider brandColorProvider) {
        int brandColor = brandColorProvider.provideBrandColor();
        // mutate() gives this button its own drawable state, so setting the stroke and colour
        // leaves other users of the same resource unchanged.
        GradientDrawable normal = (GradientDrawable) resources.getDrawable(R.drawable.bordered_button_normal).mutate();
        normal.setStroke(STROKE_WIDTH_PX, brandColor);
        GradientDrawable pressed = (GradientDrawable) resources.getDrawable(R.drawable.bordered_button_pressed).mutate();
        pressed.setStroke(STROKE_WIDTH_PX, brandColor);
        pressed.setColor(brandColor);

        // The empty default state must stay last, or it would match every state.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        // Focus looks like a press, so keyboard navigation shows the filled state.
        states.addState(new int[] {android.R.attr.state_focused}, pressed);
        states.addState(new int[] {}, normal);
        return states;
    }

    public static ColorStateList addButtonTextColor(BrandColorProvider brandColorProvider) {
        // Matched in order: disabled, pressed and focused all give white, so the brand colour is
        // left only for an enabled button that is neither pressed nor focused.
        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_enabled},
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_focused},
                new int[] {android.R.attr.state_enabled}
        };
        int[] colors = new int[] {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                brandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    /**
     * The cart icon tinted like the text, so it follows the pressed state too.
     */
    public static Drawable addButtonIcon(Resources resources, BrandColorProvider brandColorProvider) {
        Drawable icon = DrawableCompat.wrap(resources.getDrawable(R.drawable.cart_icon).mutate());
        DrawableCompat.setTintList(icon, addButtonTextColor(brandColorProvider));
        return icon;
    }
}
