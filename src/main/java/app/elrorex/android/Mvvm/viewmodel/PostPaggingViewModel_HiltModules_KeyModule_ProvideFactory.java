/*
 * Adapts KeyModule.provide() to Dagger's Factory<String>. get() and the static provide() yield the
 * class-name key only after a non-null check, and create() hands back the single InstanceHolder
 * instance.
 */
package app.elrorex.android.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override 
  public String get() {
    return provide();
  }

  public static PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PostPaggingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
