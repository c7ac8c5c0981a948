/*
 * Declares the single method through which a CustomerPostTypeFregment receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.fragment;

public interface CustomerPostTypeFregment_GeneratedInjector {
  void injectCustomerPostTypeFregment(CustomerPostTypeFregment customerPostTypeFregment);
}
