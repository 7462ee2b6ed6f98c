/*
 * Fills the two injected fields of RemoveSubproductsDialogFragment. A DialogFragment injector and
 * two providers are supplied once, through the constructor or create. injectMembers first runs the
 * supertype injector, then assigns whatever each provider returns.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveSubproductsDialogFragment_MembersInjector implements MembersInjector<RemoveSubproductsDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public RemoveSubproductsDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;  
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(RemoveSubproductsDialogFragment instance) {  
    // A null instance fails with an explicit NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  /**
   * Static factory that takes the same three arguments as the constructor.
   */
  public static MembersInjector<RemoveSubproductsDialogFragment> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {  
    return new RemoveSubproductsDialogFragment_MembersInjector(
        supertypeInjector, mAppSettingsManagerProvider, mImageDownloaderProvider);
  }
}
