/*
 * Fills a GalleryItemPagerFragment's three injected fields, the image downloader, the brand
 * manager and the request manager, from providers. It first runs the Fragment supertype injector.
 * create only wraps the constructor, so both paths keep the same providers for the injector's
 * lifetime.
 */
package com.ralvevex.app468.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryItemPagerFragment_MembersInjector implements MembersInjector<GalleryItemPagerFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<ImageDownloader> mImageDownloaderProvider;
    private final Provider<AppBrandManager> mAppBrandManagerProvider;
    private final Provider<RequestManager> mRequestManagerProvider;

    /**
     * The asserts check for null providers only when assertions are enabled. Otherwise a null
     * provider surfaces as a NullPointerException inside injectMembers.
     */
    public GalleryItemPagerFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider, Provider<AppBrandManager> mAppBrandManagerProvider, Provider<RequestManager> mRequestManagerProvider) {  
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
        assert mAppBrandManagerProvider != null;
        this.mAppBrandManagerProvider = mAppBrandManagerProvider;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
    }

    @Override
    public void injectMembers(GalleryItemPagerFragment instance) {  
        // A null instance is rejected before the supertype injector or any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are filled first. The three fields are then set one by one, and each
        // get asks its provider again on every injection.
        supertypeInjector.injectMembers(instance);
        instance.mImageDownloader = mImageDownloaderProvider.get();
        instance.mAppBrandManager = mAppBrandManagerProvider.get();
        instance.mRequestManager = mRequestManagerProvider.get();
    }

    /**
     * Does no more than the constructor, so the same null rules apply to its arguments.
     */
    public static MembersInjector<GalleryItemPagerFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider, Provider<AppBrandManager> mAppBrandManagerProvider, Provider<RequestManager> mRequestManagerProvider) {  
        return new GalleryItemPagerFragment_MembersInjector(supertypeInjector, mImageDownloaderProvider, mAppBrandManagerProvider, mRequestManagerProvider);
    }
}
