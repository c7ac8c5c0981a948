/*
 * Exposes the ApiServiceForPagging binding from ProductAppModule to Dagger: get() and the static
 * providesApiService() both ask the module singleton ProductAppModule.INSTANCE for the service and
 * return it only when it is non-null.
 */
package app.elrorex.android.Mvvm.di;

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductAppModule_ProvidesApiServiceFactory implements Factory<ApiServiceForPagging> {
  @Override
  public ApiServiceForPagging get() {
    return providesApiService();
  }

  public static ProductAppModule_ProvidesApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiServiceForPagging providesApiService() {
    // A null from the module stops here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(ProductAppModule.INSTANCE.providesApiService());
  }

  private static final class InstanceHolder {
    private static final ProductAppModule_ProvidesApiServiceFactory INSTANCE = new ProductAppModule_ProvidesApiServiceFactory();
  }
}
