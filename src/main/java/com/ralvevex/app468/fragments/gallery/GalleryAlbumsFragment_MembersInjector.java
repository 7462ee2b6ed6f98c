/*
 * Fills a GalleryAlbumsFragment's request manager and image downloader fields from two providers.
 * Before that it runs an injector for the Fragment supertype. The static create method only wraps
 * the constructor, and the supertype injector and both providers are fixed for the injector's
 * lifetime.
 */
package com.ralvevex.app468.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryAlbumsFragment_MembersInjector implements MembersInjector<GalleryAlbumsFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestManager> mRequestManagerProvider;
    private final Provider<ImageDownloader> mImageDownloaderProvider;

    /**
     * The asserts reject null arguments only when the JVM runs with assertions enabled. Otherwise
     * a null is stored and fails later, when injectMembers first uses it.
     */
    public GalleryAlbumsFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<ImageDownloader> mImageDownloaderProvider) {  
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
    }

    @Override
    public void injectMembers(GalleryAlbumsFragment instance) {  
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype members are filled first, so Fragment-level injection is complete before
        // this class's own fields are assigned.
        supertypeInjector.injectMembers(instance);
        // get is called again on every injection, so whether two fragments share an instance
        // depends on each provider's scoping.
        instance.mRequestManager = mRequestManagerProvider.get();
        instance.mImageDownloader = mImageDownloaderProvider.get();
    }

    public static MembersInjector<GalleryAlbumsFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<ImageDownloader> mImageDownloaderProvider) {  
        return new GalleryAlbumsFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
    }
}
