/*
 * Dagger members injector for FullscreenImageActivity. It holds the supertype injector and one
 * provider; injectMembers rejects null, runs the supertype injector, then sets mImageDownloader
 * from the provider. The BaseActivity fields reach this activity through the separate BaseActivity
 * injection in BaseActivity.onCreate, which runs before the activity's own inject(this).
 */
package com.ralvevex.app468.activities;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app468.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of FullscreenImageActivity. Its supertype injector is a noOp, so no
 * BaseActivity field is set here.
 */
public final class FullscreenImageActivity_MembersInjector implements MembersInjector<FullscreenImageActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenImageActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenImageActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the own field is set, in the usual parent-first order.
    supertypeInjector.injectMembers(instance);
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  /**
   * Static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<FullscreenImageActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider) {  
      return new FullscreenImageActivity_MembersInjector(supertypeInjector, mImageDownloaderProvider);
  }
}
