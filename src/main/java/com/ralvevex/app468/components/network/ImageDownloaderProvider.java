/*
 * Exposes a single accessor that returns an ImageDownloader.
 */
package com.ralvevex.app468.components.network;

public interface ImageDownloaderProvider {
    ImageDownloader getImageDownloader();
}
