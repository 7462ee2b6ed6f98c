/*
 * Dagger members injector for BaseActivity. It keeps the supertype's injector and one provider per
 * injected field; injectMembers rejects null, runs the supertype injector, then asks each provider
 * and writes the value into its field. An injector declared with MembersInjector<BaseActivity> as
 * its supertype, as the gallery activity's is, runs this one before setting its own fields.
 */
package com.ralvevex.app468.activities;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of BaseActivity. AppCompatActivity has none, so its injector is a noOp.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<MarketingPopupConfig> mBaseMarketingPopupConfigProvider;
  private final Provider<AppBrandManager> mBaseAppBrandManagerProvider;

  public BaseActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<MarketingPopupConfig> mBaseMarketingPopupConfigProvider, Provider<AppBrandManager> mBaseAppBrandManagerProvider) {  
    // Plain asserts, checked only when assertions are enabled at run time; with them off a null
    // provider is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBaseMarketingPopupConfigProvider != null;
    this.mBaseMarketingPopupConfigProvider = mBaseMarketingPopupConfigProvider;
    assert mBaseAppBrandManagerProvider != null;
    this.mBaseAppBrandManagerProvider = mBaseAppBrandManagerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are set before this class's own, so a subclass injector chaining here keeps
    // the same parent-first order.
    supertypeInjector.injectMembers(instance);
    // A new get() on every injection; whether it returns a new object or a shared one depends on
    // the provider's scope, not on this class.
    instance.mBaseMarketingPopupConfig = mBaseMarketingPopupConfigProvider.get();
    instance.mBaseAppBrandManager = mBaseAppBrandManagerProvider.get();
  }

  public static MembersInjector<BaseActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<MarketingPopupConfig> mBaseMarketingPopupConfigProvider, Provider<AppBrandManager> mBaseAppBrandManagerProvider) {  
      return new BaseActivity_MembersInjector(supertypeInjector, mBaseMarketingPopupConfigProvider, mBaseAppBrandManagerProvider);
  }
}
