/*
 * Fills the pagginProductAdapter field of a ProductListScreenFragment. injectMembers takes an
 * adapter from the stored provider and hands it to the static setter, which writes the field
 * directly, so that field cannot be private.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main;

import app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListScreenFragment_MembersInjector implements MembersInjector<ProductListScreenFragment> {
  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public ProductListScreenFragment_MembersInjector(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<ProductListScreenFragment> create(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new ProductListScreenFragment_MembersInjector(pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(ProductListScreenFragment instance) {
    // The provider is asked once per injected fragment, so two fragments get distinct or shared
    // adapters according to the binding.
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPagginProductAdapter(ProductListScreenFragment instance,
      PagginProductAdapter pagginProductAdapter) {
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
