/*
 * Delivers the GalleryAlbum the user picked to the implementing listener.
 */
package com.ralvevex.app468.fragments.interfaces;

import com.ralvevex.app468.models.gallery.GalleryAlbum;

public interface OnGalleryAlbumPickedListener {
    void onGalleryAlbumPicked(GalleryAlbum album);
}
