/*
 * Declares the single method through which a ProductListScreen receives its injected members.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity;

public interface ProductListScreen_GeneratedInjector {
  void injectProductListScreen(ProductListScreen productListScreen);
}
