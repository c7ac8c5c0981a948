/*
 * Declares the single method through which a CustomerBlogSearchActivity receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.activity.BlogSearch;

public interface CustomerBlogSearchActivity_GeneratedInjector {
  void injectCustomerBlogSearchActivity(CustomerBlogSearchActivity customerBlogSearchActivity);
}
