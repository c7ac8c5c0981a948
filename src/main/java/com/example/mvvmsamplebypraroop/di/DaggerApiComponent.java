/*
 * Builds the ApiComponent that fills the API fields of AmsServices and PortalAmsServices. The
 * Builder takes an optional ApiModule and falls back to a new one, and the component
 * implementation keeps that single module. Each inject call asks the module afresh for every API
 * through the static factory helpers, so whether API objects are shared depends on the module
 * itself.
 */
package com.example.mvvmsamplebypraroop.di;

import app.elrorex.android.Mvvm.services.AmsServices;
import app.elrorex.android.Mvvm.services.AmsServices_MembersInjector;
import app.elrorex.android.Mvvm.services.PortalAmsServices;
import app.elrorex.android.Mvvm.services.PortalAmsServices_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerApiComponent {
  private DaggerApiComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApiComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      // Passing null fails here at once, while leaving apiModule unset makes build() create a
      // default module.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public ApiComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new ApiComponentImpl(apiModule);
    }
  }

  private static final class ApiComponentImpl implements ApiComponent {
    private final ApiModule apiModule;

    private final ApiComponentImpl apiComponentImpl = this;

    private ApiComponentImpl(ApiModule apiModuleParam) {
      this.apiModule = apiModuleParam;

    }

    @Override
    public void inject(AmsServices service) {
      injectAmsServices(service);
    }

    @Override
    public void injects(PortalAmsServices service) {
      injectPortalAmsServices(service);
    }

    private AmsServices injectAmsServices(AmsServices instance) {
      // AmsServices receives three APIs in this order: AmsApi, PortalAmsApi and PortalSocialApi. A
      // null from any provider throws, which stops injection partway with the earlier fields
      // already set.
      AmsServices_MembersInjector.injectApi(instance, ApiModule_ProvideCountriesApiFactory.provideCountriesApi(apiModule));
      AmsServices_MembersInjector.injectApiPortal(instance, ApiModule_ProvideCountriesApi1Factory.provideCountriesApi1(apiModule));
      AmsServices_MembersInjector.injectApiPortalGoogle(instance, ApiModule_ProvideGoogleApi1Factory.provideGoogleApi1(apiModule));
      return instance;
    }

    private PortalAmsServices injectPortalAmsServices(PortalAmsServices instance) {
      // PortalAmsServices receives only the PortalAmsApi binding.
      PortalAmsServices_MembersInjector.injectApi(instance, ApiModule_ProvideCountriesApi1Factory.provideCountriesApi1(apiModule));
      return instance;
    }
  }
}
