/*
 * Fills the myOrderListPageAdapter field of a CustomerMyOrdersFragment. injectMembers pulls a
 * MyOrderListPageAdapter from the provider kept since construction and passes it to the static
 * setter, which writes the field directly.
 */
package app.elrorex.android.Mvvm.views.fragment;

import app.elrorex.android.Mvvm.adapter.MyOrders.MyOrderListPageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerMyOrdersFragment_MembersInjector implements MembersInjector<CustomerMyOrdersFragment> {
  private final Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider;

  public CustomerMyOrdersFragment_MembersInjector(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    this.myOrderListPageAdapterProvider = myOrderListPageAdapterProvider;
  }

  public static MembersInjector<CustomerMyOrdersFragment> create(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    return new CustomerMyOrdersFragment_MembersInjector(myOrderListPageAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerMyOrdersFragment instance) {
    // A fresh get() per injected fragment, so the adapter's sharing follows its binding, not this
    // class.
    injectMyOrderListPageAdapter(instance, myOrderListPageAdapterProvider.get());
  }

  public static void injectMyOrderListPageAdapter(CustomerMyOrdersFragment instance,
      MyOrderListPageAdapter myOrderListPageAdapter) {
    instance.myOrderListPageAdapter = myOrderListPageAdapter;
  }
}
