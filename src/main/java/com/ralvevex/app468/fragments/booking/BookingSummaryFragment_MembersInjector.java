/*
 * Fills the injected fields of a BookingSummaryFragment. injectMembers first passes the instance
 * to the injector for its Fragment supertype. It then assigns mRequestManager and mImageDownloader
 * from one get() call on each provider, so every injection asks the providers again. The static
 * create method only forwards to the constructor, so both take the same three collaborators in the
 * same order.
 */
package com.ralvevex.app468.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingSummaryFragment_MembersInjector implements MembersInjector<BookingSummaryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public BookingSummaryFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These assert statements reject null only when the JVM runs with assertions enabled.
    // Otherwise a null collaborator is stored and fails with NullPointerException when
    // injectMembers first calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(BookingSummaryFragment instance) {
    // A null target fails here, before the supertype injector or either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<BookingSummaryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new BookingSummaryFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
