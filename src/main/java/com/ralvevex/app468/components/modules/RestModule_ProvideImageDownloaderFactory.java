/*
 * A Dagger Factory that turns RestModule.provideImageDownloader into a Provider, pulling a Picasso
 * from its own provider on each get.
 */
package com.ralvevex.app468.components.modules;

import com.ralvevex.app468.components.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
  private final RestModule module;
  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloaderFactory(RestModule module, Provider<Picasso> picassoProvider) {  
    assert module != null;
    this.module = module;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {  
    // Every get calls the module method again and returns a new ImageDownloader; this class does
    // no reuse of a single instance.
    ImageDownloader result = module.provideImageDownloader(picassoProvider.get());
    // A null from the module is rejected at once with a NullPointerException stating the @Provides
    // rule.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ImageDownloader> create(RestModule module, Provider<Picasso> picassoProvider) {  
    return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
  }
}
