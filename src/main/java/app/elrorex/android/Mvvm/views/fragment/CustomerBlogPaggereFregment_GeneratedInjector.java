/*
 * Declares the single method through which a CustomerBlogPaggereFregment receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.fragment;

public interface CustomerBlogPaggereFregment_GeneratedInjector {
  void injectCustomerBlogPaggereFregment(CustomerBlogPaggereFregment customerBlogPaggereFregment);
}
