/*
 * Fills CommentsFragment's three @Inject fields from Dagger providers. The constructor stores the
 * injector for the Fragment supertype plus one provider per field. injectMembers runs the
 * supertype injector first, then calls get() on each provider in turn, so values come from the
 * providers at each injection. create is a static factory that passes its arguments straight to
 * the constructor.
 */
package com.ralvevex.app468.fragments.feed;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsFragment_MembersInjector implements MembersInjector<CommentsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public CommentsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider surfaces
    // later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(CommentsFragment instance) {
    // Fails immediately with a clear message instead of inside a provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared on the supertype are set before the subclass fields below.
    supertypeInjector.injectMembers(instance);
    // Whether get() returns a new or shared instance depends on the provider's binding scope, not
    // on this class.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static MembersInjector<CommentsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new CommentsFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mSharedPreferencesProvider);
  }
}
