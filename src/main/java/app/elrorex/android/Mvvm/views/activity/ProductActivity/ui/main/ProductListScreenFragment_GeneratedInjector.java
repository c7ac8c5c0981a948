/*
 * Declares the single method through which a ProductListScreenFragment receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main;

public interface ProductListScreenFragment_GeneratedInjector {
  void injectProductListScreenFragment(ProductListScreenFragment productListScreenFragment);
}
