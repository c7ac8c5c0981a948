/*
 * Wraps ApiModule.provideCountriesApi1 as a Dagger Factory of PortalAmsApi. Both get() and the
 * static helper delegate to the module, so each call asks the module again.
 */
package com.example.mvvmsamplebypraroop.di;

import app.elrorex.android.Mvvm.services.PortalAmsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideCountriesApi1Factory implements Factory<PortalAmsApi> {
  private final ApiModule module;

  public ApiModule_ProvideCountriesApi1Factory(ApiModule module) {
    this.module = module;
  }

  @Override
  public PortalAmsApi get() {
    return provideCountriesApi1(module);
  }

  public static ApiModule_ProvideCountriesApi1Factory create(ApiModule module) {
    return new ApiModule_ProvideCountriesApi1Factory(module);
  }

  public static PortalAmsApi provideCountriesApi1(ApiModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCountriesApi1());
  }
}
