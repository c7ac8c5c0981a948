/*
 * Makes MyAppsPaggingViewModel known to Hilt. KeyModule adds the class's fully qualified name to a
 * string set, while BindsModule binds the view model into a ViewModel map keyed by that name.
 */
package app.elrorex.android.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyAppsPaggingViewModel_HiltModules {
  private MyAppsPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "app.elrorex.android.Mvvm.viewmodel.MyAppsPaggingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must match KeyModule's string, or the set and the map disagree.
     */
    @Binds
    @IntoMap
    @StringKey("app.elrorex.android.Mvvm.viewmodel.MyAppsPaggingViewModel")
    public abstract ViewModel binds(MyAppsPaggingViewModel vm);
  }
}
