/*
 * Fills the injected field of the dialog fragment through Dagger. injectMembers first runs the
 * injector for the DialogFragment supertype. It then takes an ImageDownloader from its provider
 * and stores it in mImageDownloader. create builds the same injector from the two dependencies.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app468.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSubproductsDialogFragment_MembersInjector implements MembersInjector<AddSubproductsDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public AddSubproductsDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts only take effect when Java assertions are enabled; otherwise a null is stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(AddSubproductsDialogFragment instance) {
    // A null instance is rejected before any work, so the error states the cause directly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether fragments share one downloader depends on the
    // provider's binding.
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<AddSubproductsDialogFragment> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new AddSubproductsDialogFragment_MembersInjector(supertypeInjector, mImageDownloaderProvider);
  }
}
