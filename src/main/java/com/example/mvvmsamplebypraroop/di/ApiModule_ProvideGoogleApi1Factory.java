/*
 * Wraps ApiModule.provideGoogleApi1 as a Dagger Factory of PortalSocialApi. Callers can either
 * hold a factory bound to one module or call the static helper directly.
 */
package com.example.mvvmsamplebypraroop.di;

import app.elrorex.android.Mvvm.services.PortalSocialApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideGoogleApi1Factory implements Factory<PortalSocialApi> {
  private final ApiModule module;

  public ApiModule_ProvideGoogleApi1Factory(ApiModule module) {
    this.module = module;
  }

  @Override
  public PortalSocialApi get() {
    return provideGoogleApi1(module);
  }

  public static ApiModule_ProvideGoogleApi1Factory create(ApiModule module) {
    return new ApiModule_ProvideGoogleApi1Factory(module);
  }

  public static PortalSocialApi provideGoogleApi1(ApiModule instance) {
    // Rejects a null result from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleApi1());
  }
}
