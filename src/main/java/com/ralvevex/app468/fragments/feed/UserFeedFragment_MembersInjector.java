/*
 * Fills the two injectable fields of a UserFeedFragment. injectMembers first runs the Fragment
 * supertype injector, then takes an AppBrandManager and a RequestManager from their providers and
 * stores them in the matching fields. create is a static factory that builds the same injector as
 * the constructor.
 */
package com.ralvevex.app468.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFeedFragment_MembersInjector implements MembersInjector<UserFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public UserFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // These asserts are checked only when the runtime enables assertions; otherwise a null
    // provider is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(UserFeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each injectMembers call asks both providers again, so whether a fragment gets a shared or a
    // new object depends on how each provider is scoped.
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<UserFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    return new UserFeedFragment_MembersInjector(
        supertypeInjector, mAppBrandManagerProvider, mRequestManagerProvider);
  }
}
