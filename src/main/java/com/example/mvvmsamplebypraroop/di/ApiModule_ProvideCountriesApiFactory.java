/*
 * Wraps ApiModule.provideCountriesApi as a Dagger Factory of AmsApi. get() forwards to the static
 * helper with the stored module, and no result is cached here.
 */
package com.example.mvvmsamplebypraroop.di;

import app.elrorex.android.Mvvm.services.AmsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideCountriesApiFactory implements Factory<AmsApi> {
  private final ApiModule module;

  public ApiModule_ProvideCountriesApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public AmsApi get() {
    return provideCountriesApi(module);
  }

  public static ApiModule_ProvideCountriesApiFactory create(ApiModule module) {
    return new ApiModule_ProvideCountriesApiFactory(module);
  }

  public static AmsApi provideCountriesApi(ApiModule instance) {
    // A null from the module is rejected with NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCountriesApi());
  }
}
