/*
 * Declares the single method through which a CustomerBlogListPaggerFragment receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.fragment;

public interface CustomerBlogListPaggerFragment_GeneratedInjector {
  void injectCustomerBlogListPaggerFragment(
      CustomerBlogListPaggerFragment customerBlogListPaggerFragment);
}
