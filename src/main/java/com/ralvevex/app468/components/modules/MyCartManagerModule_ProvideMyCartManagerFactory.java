/*
 * Returns the module's MyCartManager on every get(), calling provideMyCartManager directly since
 * it takes no other dependency.
 */
package com.ralvevex.app468.components.modules;

import com.ralvevex.app468.models.tools.MyCartManager;

import dagger.internal.Factory;

/**
 * Dagger factory that calls MyCartManagerModule.provideMyCartManager on each get() call.
 */
public final class MyCartManagerModule_ProvideMyCartManagerFactory implements Factory<MyCartManager> {
  private final MyCartManagerModule module;

  public MyCartManagerModule_ProvideMyCartManagerFactory(MyCartManagerModule module) {  
    // Enforced only when assertions are enabled; a null module otherwise fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public MyCartManager get() {  
    MyCartManager result = module.provideMyCartManager();
    // Refuses a null cart manager by throwing a NullPointerException.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<MyCartManager> create(MyCartManagerModule module) {  
    return new MyCartManagerModule_ProvideMyCartManagerFactory(module);
  }
}
