/*
 * Dagger factory for PagginProductAdapter; create() hands out one shared factory, and get() builds
 * a fresh adapter per call.
 */
package app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter;

import dagger.internal.Factory;

public final class PagginProductAdapter_Factory implements Factory<PagginProductAdapter> {
  @Override
  public PagginProductAdapter get() {
    return newInstance();
  }

  public static PagginProductAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static entry point builds the adapter without a factory object; the adapter takes no
   * dependencies.
   */
  public static PagginProductAdapter newInstance() {
    return new PagginProductAdapter();
  }

  private static final class InstanceHolder {
    private static final PagginProductAdapter_Factory INSTANCE = new PagginProductAdapter_Factory();
  }
}
