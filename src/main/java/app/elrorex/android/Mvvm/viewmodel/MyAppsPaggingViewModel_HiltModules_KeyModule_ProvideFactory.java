/*
 * Wraps KeyModule.provide() in a Factory<String>. Both get() and the static provide() return that
 * class-name key after a non-null check, and create() returns one shared instance from
 * InstanceHolder.
 */
package app.elrorex.android.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAppsPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override 
  public String get() {
    return provide();
  }

  public static MyAppsPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyAppsPaggingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MyAppsPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAppsPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
