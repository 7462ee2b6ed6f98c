/*
 * Fills the injected fields of a ProductDetailsFragment. The superclass injector runs first, then
 * the image downloader, cart manager and brand manager are each taken from their own Provider and
 * assigned straight to the fragment's fields.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsFragment_MembersInjector
    implements MembersInjector<ProductDetailsFragment> {
  /**
   * Runs before any field here is set, so members declared on the Fragment superclass are injected
   * first.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;

  public ProductDetailsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    // Each assert checks only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and fails only later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
  }

  @Override
  public void injectMembers(ProductDetailsFragment instance) {
    // A null target fails at once with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether fragments share one instance depends on each
    // Provider's own scope.
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
  }

  /**
   * Static factory that is equivalent to calling the constructor with the same four arguments.
   */
  public static MembersInjector<ProductDetailsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    return new ProductDetailsFragment_MembersInjector(
        supertypeInjector,
        mImageDownloaderProvider,
        mMyCartManagerProvider,
        mAppBrandManagerProvider);
  }
}
