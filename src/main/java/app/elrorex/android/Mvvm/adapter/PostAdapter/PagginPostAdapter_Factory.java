/*
 * Builds PagginPostAdapter objects for Dagger: get() forwards to newInstance(), which constructs a
 * new adapter each time, and create() returns the single factory stored in InstanceHolder.
 */
package app.elrorex.android.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

public final class PagginPostAdapter_Factory implements Factory<PagginPostAdapter> {
  @Override
  public PagginPostAdapter get() {
    return newInstance();
  }

  public static PagginPostAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PagginPostAdapter newInstance() {
    return new PagginPostAdapter();
  }

  private static final class InstanceHolder {
    private static final PagginPostAdapter_Factory INSTANCE = new PagginPostAdapter_Factory();
  }
}
