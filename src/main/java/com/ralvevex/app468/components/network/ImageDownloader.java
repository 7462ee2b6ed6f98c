/*
 * Declares image loading into an ImageView from either a server image id or a local File, with a
 * default resource id, an optional Picasso Transformation, and a prefetch by id.
 */
package com.ralvevex.app468.components.network;

import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.io.File;

public interface ImageDownloader {

    void prefetchArtyGeekImage(String imageId);

    void downloadArtyGeekImage(String imageId, int defaultResourceId, ImageView target);

    void downloadArtyGeekImage(String imageId, int defaultResourceId, ImageView target, Transformation transformation);

    void downloadArtyGeekImage(File imageFile, int defaultResourceId, ImageView target);
}
