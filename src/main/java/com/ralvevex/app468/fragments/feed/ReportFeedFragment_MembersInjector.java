/*
 * Fills the injectable field of a ReportFeedFragment. injectMembers first lets the Fragment
 * supertype injector fill inherited members, then stores an object from the RequestManager
 * provider into mRequestManager. create is a static factory that builds the same injector as the
 * constructor.
 */
package com.ralvevex.app468.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFeedFragment_MembersInjector implements MembersInjector<ReportFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public ReportFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    // These asserts are checked only when the runtime enables assertions; otherwise a null
    // argument is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(ReportFeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field, so inherited state is in place
    // first.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<ReportFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new ReportFeedFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
