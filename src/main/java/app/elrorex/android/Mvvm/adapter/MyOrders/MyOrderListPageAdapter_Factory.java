/*
 * Supplies MyOrderListPageAdapter objects to Dagger: get() and newInstance() build a new
 * no-argument adapter on every call, while create() returns one shared factory kept in a lazily
 * loaded holder class.
 */
package app.elrorex.android.Mvvm.adapter.MyOrders;

import dagger.internal.Factory;

public final class MyOrderListPageAdapter_Factory implements Factory<MyOrderListPageAdapter> {
  @Override
  public MyOrderListPageAdapter get() {
    return newInstance();
  }

  public static MyOrderListPageAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MyOrderListPageAdapter newInstance() {
    return new MyOrderListPageAdapter();
  }

  private static final class InstanceHolder {
    private static final MyOrderListPageAdapter_Factory INSTANCE = new MyOrderListPageAdapter_Factory();
  }
}
