/*
 * Passes the clicked ImageView, the whole GalleryItem list and the picked item's position within
 * that list.
 */
package com.ralvevex.app468.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app468.models.gallery.GalleryItem;

import java.util.List;

public interface OnGalleryItemPickedListener {
    void onGalleryItemPicked(ImageView photoView, List<GalleryItem> photos, int position);
}
