/*
 * Declares the single method through which a CustomerBlogListActivity receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.activity.BlogList;

public interface CustomerBlogListActivity_GeneratedInjector {
  void injectCustomerBlogListActivity(CustomerBlogListActivity customerBlogListActivity);
}
