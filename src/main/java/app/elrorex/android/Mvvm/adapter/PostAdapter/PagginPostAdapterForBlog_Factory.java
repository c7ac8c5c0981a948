/*
 * Dagger factory for PagginPostAdapterForBlog; get() delegates to newInstance(), so each call
 * yields a new adapter rather than a cached one.
 */
package app.elrorex.android.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

public final class PagginPostAdapterForBlog_Factory implements Factory<PagginPostAdapterForBlog> {
  @Override
  public PagginPostAdapterForBlog get() {
    return newInstance();
  }

  public static PagginPostAdapterForBlog_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PagginPostAdapterForBlog newInstance() {
    return new PagginPostAdapterForBlog();
  }

  /**
   * Loaded only when create() first touches it, giving one shared factory without any locking.
   */
  private static final class InstanceHolder {
    private static final PagginPostAdapterForBlog_Factory INSTANCE = new PagginPostAdapterForBlog_Factory();
  }
}
