/*
 * Dagger members injector for FullscreenImageGalleryActivity. injectMembers rejects null, lets the
 * BaseActivity injector fill mBaseMarketingPopupConfig and mBaseAppBrandManager, then sets
 * mImageDownloader from its provider. BaseActivity.onCreate has already injected the base fields,
 * so the gallery's later inject(this) sets them again.
 */
package com.ralvevex.app468.activities;

import com.ralvevex.app468.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of FullscreenImageGalleryActivity after those of BaseActivity.
 */
public final class FullscreenImageGalleryActivity_MembersInjector implements MembersInjector<FullscreenImageGalleryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenImageGalleryActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenImageGalleryActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields first, the own field second.
    supertypeInjector.injectMembers(instance);
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<FullscreenImageGalleryActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider) {  
      return new FullscreenImageGalleryActivity_MembersInjector(supertypeInjector, mImageDownloaderProvider);
  }
}
