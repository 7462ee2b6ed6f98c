/*
 * Fills the two @Inject fields of a UserProfileFragment, RequestManager and ImageDownloader, from
 * providers given to the constructor. injectMembers runs the Fragment supertype injector first and
 * then reads each provider once per call. create is a static factory with the same effect as the
 * constructor.
 */
package com.ralvevex.app468.fragments.profile;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public UserProfileFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts run only with Java assertions enabled, so in normal runs they do not stop null
    // providers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    // Rejects null before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, then this class's two fields.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<UserProfileFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new UserProfileFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider);
  }
}
