/*
 * Fills the injected fields of a FullscreenVideoPlayerActivity through Dagger: injectMembers first
 * runs the BaseActivity injector and then sets mImageDownloader from its provider. create is a
 * static factory with the same arguments as the constructor.
 */
package com.ralvevex.app468.activities;

import com.ralvevex.app468.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenVideoPlayerActivity_MembersInjector implements MembersInjector<FullscreenVideoPlayerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenVideoPlayerActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider) {  
    // These null checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenVideoPlayerActivity instance) {  
    // Injecting into null fails at once with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called once for each injection; whether it returns a shared instance depends
    // on its binding.
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<FullscreenVideoPlayerActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider) {  
      return new FullscreenVideoPlayerActivity_MembersInjector(supertypeInjector, mImageDownloaderProvider);
  }
}
