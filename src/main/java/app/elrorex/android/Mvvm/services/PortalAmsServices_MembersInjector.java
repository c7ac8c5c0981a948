/*
 * Sets the api field of a PortalAmsServices object: injectMembers() reads one PortalAmsApi from
 * the held provider and assigns it through the static injectApi(), which can also be called
 * directly.
 */
package app.elrorex.android.Mvvm.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PortalAmsServices_MembersInjector implements MembersInjector<PortalAmsServices> {
  private final Provider<PortalAmsApi> apiProvider;

  public PortalAmsServices_MembersInjector(Provider<PortalAmsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PortalAmsServices> create(Provider<PortalAmsApi> apiProvider) {
    return new PortalAmsServices_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PortalAmsServices instance) {
    // The provider is read on each call, not when the injector is built.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(PortalAmsServices instance, PortalAmsApi api) {
    instance.api = api;
  }
}
