/*
 * Declares the single method through which a CustomerMyOrdersActivity receives its injected
 * members.
 */
package app.elrorex.android.Mvvm.views.activity.MyOrders;

public interface CustomerMyOrdersActivity_GeneratedInjector {
  void injectCustomerMyOrdersActivity(CustomerMyOrdersActivity customerMyOrdersActivity);
}
