/*
 * Fills the three @Inject fields of BookingChooseStaffFragment from Dagger providers. The
 * constructor, reached through create, stores the supertype injector and one provider per field.
 * injectMembers rejects a null instance and runs the supertype injector first. It then assigns
 * each field from its provider's get() in declaration order.
 */
package com.ralvevex.app468.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingChooseStaffFragment_MembersInjector implements MembersInjector<BookingChooseStaffFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public BookingChooseStaffFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts check only when assertions are enabled in the JVM. Otherwise a null provider
    // shows up later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(BookingChooseStaffFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Members declared for Fragment are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each injection makes a new get() call, so whether instances are shared depends on each
    // provider's scope.
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<BookingChooseStaffFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new BookingChooseStaffFragment_MembersInjector(supertypeInjector, mAppBrandManagerProvider, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
