/*
 * Builds ProductPaggingViewModel instances for Dagger. The factory keeps a provider of
 * ApiServiceForPagging, and each get() pulls a service from it and passes that service to the view
 * model's constructor.
 */
package app.elrorex.android.Mvvm.viewmodel;

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPaggingViewModel_Factory implements Factory<ProductPaggingViewModel> {
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public ProductPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductPaggingViewModel get() {
    // Each call asks the provider again and builds a new view model. Whether the service is shared
    // between view models depends on how its provider is bound.
    return newInstance(apiServiceProvider.get());
  }

  public static ProductPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new ProductPaggingViewModel_Factory(apiServiceProvider);
  }

  /**
   * Static path that skips the provider, for callers already holding a service.
   */
  public static ProductPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new ProductPaggingViewModel(apiService);
  }
}
