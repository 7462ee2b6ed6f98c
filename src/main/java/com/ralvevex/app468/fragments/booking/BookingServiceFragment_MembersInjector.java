/*
 * Dagger member injection for BookingServiceFragment: injectMembers first runs the Fragment
 * supertype injector, then asks the provider for a RequestManager and stores it in the fragment's
 * field. create is a static factory that builds the same injector.
 */
package com.ralvevex.app468.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingServiceFragment_MembersInjector implements MembersInjector<BookingServiceFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public BookingServiceFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    // These null checks are Java asserts, which run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(BookingServiceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on each injection, so whether fragments share one RequestManager
    // depends on how it is bound.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<BookingServiceFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new BookingServiceFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
