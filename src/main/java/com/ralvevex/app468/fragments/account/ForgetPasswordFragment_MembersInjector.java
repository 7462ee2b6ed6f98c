/*
 * Dagger members injector that gives ForgetPasswordFragment its RequestManager. It first delegates
 * to the Fragment supertype injector, then assigns the field from its provider. The create factory
 * only forwards to the constructor.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordFragment_MembersInjector implements MembersInjector<ForgetPasswordFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public ForgetPasswordFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(ForgetPasswordFragment instance) {
    // A null instance throws before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step comes first, so inherited members are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<ForgetPasswordFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new ForgetPasswordFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
