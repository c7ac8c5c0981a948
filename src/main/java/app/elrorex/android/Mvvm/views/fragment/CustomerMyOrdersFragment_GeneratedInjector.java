/*
 * Declares the single method through which a CustomerMyOrdersFragment receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.fragment;

public interface CustomerMyOrdersFragment_GeneratedInjector {
  void injectCustomerMyOrdersFragment(CustomerMyOrdersFragment customerMyOrdersFragment);
}
