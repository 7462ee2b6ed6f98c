/*
 * Opens a fullscreen photo gallery from an ImageView, a list of ArtygeekFile photos and a starting
 * position.
 */
package com.ralvevex.app468.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app468.models.files.ArtygeekFile;

import java.util.List;

public interface OnOpenPhotoGalleryListener {
    void onOpenFullscreenPhotoGallery(ImageView photoView, List<ArtygeekFile> photos, int position);
}
