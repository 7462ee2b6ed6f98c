/*
 * Injects HourPickerFragment's RequestManager. injectMembers rejects a null target with
 * NullPointerException, then runs the Fragment supertype injector. It then assigns mRequestManager
 * from one get() call on the provider. create only forwards to the constructor, whose asserts
 * check for null only when assertions are enabled.
 */
package com.ralvevex.app468.fragments.booking.calendar;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HourPickerFragment_MembersInjector implements MembersInjector<HourPickerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public HourPickerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(HourPickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<HourPickerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new HourPickerFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
