/*
 * Fills the four injected fields of a ProductListFragment. The superclass injector runs first,
 * then the brand manager, request manager, image downloader and cart manager are each taken from
 * their own Provider and assigned directly. Until this runs those fields stay null, so the
 * fragment can use them only after it has been injected.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListFragment_MembersInjector implements MembersInjector<ProductListFragment> {
  /**
   * Handles members declared on the Fragment superclass and always runs before this class's own
   * fields are set.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;

  public ProductListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider) {
    // Each assert checks only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and fails only when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
  }

  @Override
  public void injectMembers(ProductListFragment instance) {
    // A null target fails at once with a message, before the superclass injector or any provider
    // is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called again on every injection, so whether two fragments share one manager depends
    // on each Provider's scope rather than on this class.
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor with the same five arguments in the same
   * order.
   */
  public static MembersInjector<ProductListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider) {
    return new ProductListFragment_MembersInjector(
        supertypeInjector,
        mAppBrandManagerProvider,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mMyCartManagerProvider);
  }
}
