/*
 * Declares the single method through which a CustomerSortActivity receives its injected members.
 */
package app.elrorex.android.Mvvm.views.activity.FilterAndSort;

public interface CustomerSortActivity_GeneratedInjector {
  void injectCustomerSortActivity(CustomerSortActivity customerSortActivity);
}
