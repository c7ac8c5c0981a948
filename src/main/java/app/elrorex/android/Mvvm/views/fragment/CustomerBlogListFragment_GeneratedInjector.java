/*
 * Declares the single method through which a CustomerBlogListFragment receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.fragment;

public interface CustomerBlogListFragment_GeneratedInjector {
  void injectCustomerBlogListFragment(CustomerBlogListFragment customerBlogListFragment);
}
